// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_manifesto_copy_trade_alert

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_buy: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_buy)!!
val Fragment.btn_buy: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_buy)!!
val Dialog.btn_buy: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_buy)!!

val Activity.btn_showPortfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_showPortfolio)!!
val Fragment.btn_showPortfolio: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_showPortfolio)!!
val Dialog.btn_showPortfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_showPortfolio)!!

val Activity.text_genie_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_label)!!
val Fragment.text_genie_label: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_genie_label)!!
val Dialog.text_genie_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_label)!!

val Activity.text_label_follow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_follow)!!
val Fragment.text_label_follow: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_label_follow)!!
val Dialog.text_label_follow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_follow)!!

val Activity.text_portfolio_alert_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_alert_title)!!
val Fragment.text_portfolio_alert_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_alert_title)!!
val Dialog.text_portfolio_alert_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_alert_title)!!

val Activity.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Fragment.text_portfolio_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!
val Dialog.text_portfolio_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_name)!!

val Activity.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Fragment.text_se_type: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Dialog.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!

val Activity.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Fragment.text_stock_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Dialog.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!

val Activity.text_stock_price: TextView get() = findViewById<TextView>(R.id.text_stock_price)!!
val Fragment.text_stock_price: TextView get() = requireView().findViewById<TextView>(R.id.text_stock_price)!!
val Dialog.text_stock_price: TextView get() = findViewById<TextView>(R.id.text_stock_price)!!

val Activity.text_stock_qty_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_qty_value)!!
val Fragment.text_stock_qty_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_qty_value)!!
val Dialog.text_stock_qty_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_qty_value)!!

val Activity.tv_remindLater: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_remindLater)!!
val Fragment.tv_remindLater: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_remindLater)!!
val Dialog.tv_remindLater: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_remindLater)!!
