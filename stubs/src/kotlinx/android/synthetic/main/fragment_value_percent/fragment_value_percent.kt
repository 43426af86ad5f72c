// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_value_percent

import android.app.Activity
import android.app.Dialog
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_set_alert_dialog: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_set_alert_dialog)!!
val Fragment.btn_set_alert_dialog: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_set_alert_dialog)!!
val Dialog.btn_set_alert_dialog: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_set_alert_dialog)!!

val Activity.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!
val Fragment.button_cancel: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_cancel)!!
val Dialog.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!

val Activity.edit_discount: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_discount)!!
val Fragment.edit_discount: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_discount)!!
val Dialog.edit_discount: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_discount)!!

val Activity.edit_price: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_price)!!
val Fragment.edit_price: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_price)!!
val Dialog.edit_price: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_price)!!

val Activity.image_refresh: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_refresh)!!
val Fragment.image_refresh: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_refresh)!!
val Dialog.image_refresh: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_refresh)!!

val Activity.seek_price: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seek_price)!!
val Fragment.seek_price: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seek_price)!!
val Dialog.seek_price: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seek_price)!!

val Activity.spinner_portfolio_alerts: Spinner get() = findViewById<Spinner>(R.id.spinner_portfolio_alerts)!!
val Fragment.spinner_portfolio_alerts: Spinner get() = requireView().findViewById<Spinner>(R.id.spinner_portfolio_alerts)!!
val Dialog.spinner_portfolio_alerts: Spinner get() = findViewById<Spinner>(R.id.spinner_portfolio_alerts)!!

val Activity.text_mf_alert_percent_change: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_percent_change)!!
val Fragment.text_mf_alert_percent_change: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_alert_percent_change)!!
val Dialog.text_mf_alert_percent_change: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_percent_change)!!

val Activity.text_mf_alert_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_price)!!
val Fragment.text_mf_alert_price: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_alert_price)!!
val Dialog.text_mf_alert_price: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_price)!!

val Activity.text_mf_alert_price_gain: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_price_gain)!!
val Fragment.text_mf_alert_price_gain: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_alert_price_gain)!!
val Dialog.text_mf_alert_price_gain: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_price_gain)!!

val Activity.text_mf_alert_timestamp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_timestamp)!!
val Fragment.text_mf_alert_timestamp: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_alert_timestamp)!!
val Dialog.text_mf_alert_timestamp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_timestamp)!!

val Activity.text_mf_alert_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_title)!!
val Fragment.text_mf_alert_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_alert_title)!!
val Dialog.text_mf_alert_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_alert_title)!!

val Activity.text_myportfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_myportfolio)!!
val Fragment.text_myportfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_myportfolio)!!
val Dialog.text_myportfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_myportfolio)!!
