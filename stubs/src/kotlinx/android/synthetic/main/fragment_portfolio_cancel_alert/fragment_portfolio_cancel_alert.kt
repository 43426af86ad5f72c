// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_portfolio_cancel_alert

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.btn_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_continue)!!
val Fragment.btn_continue: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_continue)!!
val Dialog.btn_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_continue)!!

val Activity.recyl_cancel_sips: RecyclerView get() = findViewById<RecyclerView>(R.id.recyl_cancel_sips)!!
val Fragment.recyl_cancel_sips: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyl_cancel_sips)!!
val Dialog.recyl_cancel_sips: RecyclerView get() = findViewById<RecyclerView>(R.id.recyl_cancel_sips)!!

val Activity.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Fragment.text_cancel: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cancel)!!
val Dialog.text_cancel: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cancel)!!

val Activity.text_mf_buy_holder: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_buy_holder)!!
val Fragment.text_mf_buy_holder: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mf_buy_holder)!!
val Dialog.text_mf_buy_holder: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mf_buy_holder)!!
