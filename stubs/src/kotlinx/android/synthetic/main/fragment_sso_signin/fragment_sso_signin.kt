// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_sso_signin

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Fragment.button_sign_in: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Dialog.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!

val Activity.ed_email: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_email)!!
val Fragment.ed_email: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.ed_email)!!
val Dialog.ed_email: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_email)!!

val Activity.ed_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_password)!!
val Fragment.ed_password: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.ed_password)!!
val Dialog.ed_password: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_password)!!

val Activity.text_forget_password: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_forget_password)!!
val Fragment.text_forget_password: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_forget_password)!!
val Dialog.text_forget_password: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_forget_password)!!

val Activity.tv_generate_otp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_generate_otp)!!
val Fragment.tv_generate_otp: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_generate_otp)!!
val Dialog.tv_generate_otp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_generate_otp)!!
