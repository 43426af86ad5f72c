// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.collection_mutual_fund_portfolio_listing

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_investment_amount: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_investment_amount)!!
val Fragment.btn_investment_amount: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_investment_amount)!!
val Dialog.btn_investment_amount: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_investment_amount)!!

val Activity.btn_proceed: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_proceed)!!
val Fragment.btn_proceed: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_proceed)!!
val Dialog.btn_proceed: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_proceed)!!

val Activity.cl_choose_portfolio: RelativeLayout get() = findViewById<RelativeLayout>(R.id.cl_choose_portfolio)!!
val Fragment.cl_choose_portfolio: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.cl_choose_portfolio)!!
val Dialog.cl_choose_portfolio: RelativeLayout get() = findViewById<RelativeLayout>(R.id.cl_choose_portfolio)!!

val Activity.ll_refresh: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refresh)!!
val Fragment.ll_refresh: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_refresh)!!
val Dialog.ll_refresh: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_refresh)!!

val Activity.rl_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rl_stocks)!!
val Fragment.rl_stocks: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rl_stocks)!!
val Dialog.rl_stocks: RecyclerView get() = findViewById<RecyclerView>(R.id.rl_stocks)!!

val Activity.text_avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_avg_return)!!
val Fragment.text_avg_return: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_avg_return)!!
val Dialog.text_avg_return: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_avg_return)!!

val Activity.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Fragment.text_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio)!!
val Dialog.text_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio)!!

val Activity.text_stocks_count: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stocks_count)!!
val Fragment.text_stocks_count: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stocks_count)!!
val Dialog.text_stocks_count: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stocks_count)!!

val Activity.text_total_amount_lumpsum: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
val Fragment.text_total_amount_lumpsum: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
val Dialog.text_total_amount_lumpsum: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_amount_lumpsum)!!
