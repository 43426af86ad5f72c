// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_buy_sell_stock_confirm

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_place_order: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_place_order)!!
val Fragment.button_place_order: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_place_order)!!
val Dialog.button_place_order: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_place_order)!!

val Activity.cashType: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.cashType)!!
val Fragment.cashType: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.cashType)!!
val Dialog.cashType: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.cashType)!!

val Activity.progress_bar: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar)!!
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progress_bar)!!
val Dialog.progress_bar: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar)!!

val Activity.rl_limit: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_limit)!!
val Fragment.rl_limit: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_limit)!!
val Dialog.rl_limit: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_limit)!!

val Activity.rl_stoploss: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_stoploss)!!
val Fragment.rl_stoploss: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_stoploss)!!
val Dialog.rl_stoploss: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_stoploss)!!

val Activity.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Fragment.text_cancel: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Dialog.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!

val Activity.text_limit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_limit)!!
val Fragment.text_limit: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_limit)!!
val Dialog.text_limit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_limit)!!

val Activity.text_order_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_price)!!
val Fragment.text_order_price: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_order_price)!!
val Dialog.text_order_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_price)!!

val Activity.text_order_stop_loss: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_stop_loss)!!
val Fragment.text_order_stop_loss: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_order_stop_loss)!!
val Dialog.text_order_stop_loss: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_stop_loss)!!

val Activity.text_order_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_type)!!
val Fragment.text_order_type: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_order_type)!!
val Dialog.text_order_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_order_type)!!

val Activity.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Fragment.text_portfolio_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Dialog.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!

val Activity.text_quantity: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quantity)!!
val Fragment.text_quantity: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_quantity)!!
val Dialog.text_quantity: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quantity)!!

val Activity.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Fragment.text_se_type: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Dialog.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!

val Activity.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Fragment.text_stock_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Dialog.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!

val Activity.text_total: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total)!!
val Fragment.text_total: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total)!!
val Dialog.text_total: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total)!!
