// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.multiflow_stock_mf_allocation

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_buy: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_buy)!!
val Fragment.button_buy: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.button_buy)!!
val Dialog.button_buy: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_buy)!!

val Activity.button_buy_mf: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_buy_mf)!!
val Fragment.button_buy_mf: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_buy_mf)!!
val Dialog.button_buy_mf: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_buy_mf)!!

val Activity.cl_stocks: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_stocks)!!
val Fragment.cl_stocks: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_stocks)!!
val Dialog.cl_stocks: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_stocks)!!

val Activity.edit_cash_in_hand: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!
val Fragment.edit_cash_in_hand: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!
val Dialog.edit_cash_in_hand: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_cash_in_hand)!!

val Activity.ic_spinner: Spinner get() = findViewById<Spinner>(R.id.ic_spinner)!!
val Fragment.ic_spinner: Spinner get() = requireView().findViewById<Spinner>(R.id.ic_spinner)!!
val Dialog.ic_spinner: Spinner get() = findViewById<Spinner>(R.id.ic_spinner)!!

val Activity.listingMfTv: View get() = findViewById<View>(R.id.listingMfTv)!!
val Fragment.listingMfTv: View get() = requireView().findViewById<View>(R.id.listingMfTv)!!
val Dialog.listingMfTv: View get() = findViewById<View>(R.id.listingMfTv)!!

val Activity.listingStockTv: View get() = findViewById<View>(R.id.listingStockTv)!!
val Fragment.listingStockTv: View get() = requireView().findViewById<View>(R.id.listingStockTv)!!
val Dialog.listingStockTv: View get() = findViewById<View>(R.id.listingStockTv)!!

val Activity.ll_choose_portfolio: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_choose_portfolio)!!
val Fragment.ll_choose_portfolio: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.ll_choose_portfolio)!!
val Dialog.ll_choose_portfolio: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.ll_choose_portfolio)!!

val Activity.lottoAllocationTextLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.lottoAllocationTextLayout)!!
val Fragment.lottoAllocationTextLayout: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lottoAllocationTextLayout)!!
val Dialog.lottoAllocationTextLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.lottoAllocationTextLayout)!!

val Activity.mf_summary: View get() = findViewById<View>(R.id.mf_summary)!!
val Fragment.mf_summary: View get() = requireView().findViewById<View>(R.id.mf_summary)!!
val Dialog.mf_summary: View get() = findViewById<View>(R.id.mf_summary)!!

val Activity.modifyLottoScanBtn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.modifyLottoScanBtn)!!
val Fragment.modifyLottoScanBtn: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.modifyLottoScanBtn)!!
val Dialog.modifyLottoScanBtn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.modifyLottoScanBtn)!!

val Activity.rl_mf_order_confirmation: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_mf_order_confirmation)!!
val Fragment.rl_mf_order_confirmation: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_mf_order_confirmation)!!
val Dialog.rl_mf_order_confirmation: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_mf_order_confirmation)!!

val Activity.rl_stock_order_confirmation: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_stock_order_confirmation)!!
val Fragment.rl_stock_order_confirmation: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_stock_order_confirmation)!!
val Dialog.rl_stock_order_confirmation: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_stock_order_confirmation)!!

val Activity.stock_summary: View get() = findViewById<View>(R.id.stock_summary)!!
val Fragment.stock_summary: View get() = requireView().findViewById<View>(R.id.stock_summary)!!
val Dialog.stock_summary: View get() = findViewById<View>(R.id.stock_summary)!!

val Activity.text_mf_allocation_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_allocation_percent)!!
val Fragment.text_mf_allocation_percent: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_allocation_percent)!!
val Dialog.text_mf_allocation_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_allocation_percent)!!

val Activity.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Fragment.text_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Dialog.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!

val Activity.text_stock_allocation_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_allocation_percent)!!
val Fragment.text_stock_allocation_percent: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_allocation_percent)!!
val Dialog.text_stock_allocation_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_allocation_percent)!!

val Activity.text_stock_allocation_unit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_allocation_unit)!!
val Fragment.text_stock_allocation_unit: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_allocation_unit)!!
val Dialog.text_stock_allocation_unit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_allocation_unit)!!

val Activity.text_value_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_price)!!
val Fragment.text_value_price: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_price)!!
val Dialog.text_value_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_price)!!

val Activity.text_value_price_mf: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_price_mf)!!
val Fragment.text_value_price_mf: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_price_mf)!!
val Dialog.text_value_price_mf: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_price_mf)!!

val Activity.text_value_units: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_units)!!
val Fragment.text_value_units: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_value_units)!!
val Dialog.text_value_units: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_value_units)!!

val Activity.textStockValue: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.textStockValue)!!
val Fragment.textStockValue: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.textStockValue)!!
val Dialog.textStockValue: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.textStockValue)!!
