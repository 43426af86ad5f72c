// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_sso_reset_password

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_reset_password: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_reset_password)!!
val Fragment.button_reset_password: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_reset_password)!!
val Dialog.button_reset_password: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_reset_password)!!

val Activity.ed_confirm_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_confirm_password)!!
val Fragment.ed_confirm_password: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.ed_confirm_password)!!
val Dialog.ed_confirm_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_confirm_password)!!

val Activity.ed_new_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_new_password)!!
val Fragment.ed_new_password: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.ed_new_password)!!
val Dialog.ed_new_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_new_password)!!

val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
val Dialog.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!

val Activity.tv_digit_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_digit_rule)!!
val Fragment.tv_digit_rule: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_digit_rule)!!
val Dialog.tv_digit_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_digit_rule)!!

val Activity.tv_length_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_length_rule)!!
val Fragment.tv_length_rule: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_length_rule)!!
val Dialog.tv_length_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_length_rule)!!

val Activity.tv_login: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_login)!!
val Fragment.tv_login: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_login)!!
val Dialog.tv_login: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_login)!!

val Activity.tv_lowercase_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_lowercase_rule)!!
val Fragment.tv_lowercase_rule: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_lowercase_rule)!!
val Dialog.tv_lowercase_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_lowercase_rule)!!

val Activity.tv_special_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_special_rule)!!
val Fragment.tv_special_rule: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_special_rule)!!
val Dialog.tv_special_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_special_rule)!!

val Activity.tv_uppercase_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_uppercase_rule)!!
val Fragment.tv_uppercase_rule: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_uppercase_rule)!!
val Dialog.tv_uppercase_rule: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_uppercase_rule)!!
