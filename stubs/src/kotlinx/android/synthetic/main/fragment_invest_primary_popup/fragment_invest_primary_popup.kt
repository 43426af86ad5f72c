// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_invest_primary_popup

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_primary_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_primary_portfolio)!!
val Fragment.btn_primary_portfolio: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_primary_portfolio)!!
val Dialog.btn_primary_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_primary_portfolio)!!

val Activity.text_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label)!!
val Fragment.text_label: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_label)!!
val Dialog.text_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label)!!

val Activity.text_yes: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_yes)!!
val Fragment.text_yes: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_yes)!!
val Dialog.text_yes: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_yes)!!
