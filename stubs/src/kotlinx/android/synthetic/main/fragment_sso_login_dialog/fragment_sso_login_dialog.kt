// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_sso_login_dialog

import android.app.Activity
import android.app.Dialog
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_fb_login: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_fb_login)!!
val Fragment.btn_fb_login: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_fb_login)!!
val Dialog.btn_fb_login: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_fb_login)!!

val Activity.btn_google_login: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_google_login)!!
val Fragment.btn_google_login: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_google_login)!!
val Dialog.btn_google_login: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_google_login)!!

val Activity.button_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_continue)!!
val Fragment.button_continue: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_continue)!!
val Dialog.button_continue: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_continue)!!

val Activity.ed_login_credentials: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_login_credentials)!!
val Fragment.ed_login_credentials: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.ed_login_credentials)!!
val Dialog.ed_login_credentials: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.ed_login_credentials)!!

val Activity.spinner_isd: Spinner get() = findViewById<Spinner>(R.id.spinner_isd)!!
val Fragment.spinner_isd: Spinner get() = requireView().findViewById<Spinner>(R.id.spinner_isd)!!
val Dialog.spinner_isd: Spinner get() = findViewById<Spinner>(R.id.spinner_isd)!!

val Activity.tv_privacy_policy: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_privacy_policy)!!
val Fragment.tv_privacy_policy: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_privacy_policy)!!
val Dialog.tv_privacy_policy: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_privacy_policy)!!

val Activity.tv_skip: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_skip)!!
val Fragment.tv_skip: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_skip)!!
val Dialog.tv_skip: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_skip)!!

val Activity.tv_title_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_title_one)!!
val Fragment.tv_title_one: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_title_one)!!
val Dialog.tv_title_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_title_one)!!

val Activity.tv_title_two: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_title_two)!!
val Fragment.tv_title_two: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_title_two)!!
val Dialog.tv_title_two: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_title_two)!!
