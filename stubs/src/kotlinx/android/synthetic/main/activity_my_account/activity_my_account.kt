// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_my_account

import android.app.Activity
import android.app.Dialog
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.aggressive: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.aggressive)!!
val Fragment.aggressive: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.aggressive)!!
val Dialog.aggressive: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.aggressive)!!

val Activity.balanced: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.balanced)!!
val Fragment.balanced: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.balanced)!!
val Dialog.balanced: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.balanced)!!

val Activity.conservative: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.conservative)!!
val Fragment.conservative: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.conservative)!!
val Dialog.conservative: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.conservative)!!

val Activity.et_email: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_email)!!
val Fragment.et_email: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.et_email)!!
val Dialog.et_email: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_email)!!

val Activity.et_mobile: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_mobile)!!
val Fragment.et_mobile: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.et_mobile)!!
val Dialog.et_mobile: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_mobile)!!

val Activity.et_username: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_username)!!
val Fragment.et_username: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.et_username)!!
val Dialog.et_username: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.et_username)!!

val Activity.growth: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.growth)!!
val Fragment.growth: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.growth)!!
val Dialog.growth: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.growth)!!

val Activity.ic_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_back)!!
val Fragment.ic_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_back)!!
val Dialog.ic_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_back)!!

val Activity.ic_long: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_long)!!
val Fragment.ic_long: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_long)!!
val Dialog.ic_long: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_long)!!

val Activity.ic_medium: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_medium)!!
val Fragment.ic_medium: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_medium)!!
val Dialog.ic_medium: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_medium)!!

val Activity.ic_short: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_short)!!
val Fragment.ic_short: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_short)!!
val Dialog.ic_short: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_short)!!

val Activity.il_android_btn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.il_android_btn)!!
val Fragment.il_android_btn: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.il_android_btn)!!
val Dialog.il_android_btn: AppCompatButton get() = findViewById<AppCompatButton>(R.id.il_android_btn)!!

val Activity.iv_profile_picture: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile_picture)!!
val Fragment.iv_profile_picture: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_profile_picture)!!
val Dialog.iv_profile_picture: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile_picture)!!

val Activity.moderate: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.moderate)!!
val Fragment.moderate: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.moderate)!!
val Dialog.moderate: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.moderate)!!

val Activity.rl_mandate: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_mandate)!!
val Fragment.rl_mandate: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_mandate)!!
val Dialog.rl_mandate: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_mandate)!!

val Activity.text_day: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_day)!!
val Fragment.text_day: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_day)!!
val Dialog.text_day: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_day)!!

val Activity.text_edit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit)!!
val Fragment.text_edit: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_edit)!!
val Dialog.text_edit: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit)!!

val Activity.text_edit_email: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit_email)!!
val Fragment.text_edit_email: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_edit_email)!!
val Dialog.text_edit_email: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit_email)!!

val Activity.text_edit_mobile: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit_mobile)!!
val Fragment.text_edit_mobile: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_edit_mobile)!!
val Dialog.text_edit_mobile: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_edit_mobile)!!

val Activity.text_investor_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_investor_value)!!
val Fragment.text_investor_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_investor_value)!!
val Dialog.text_investor_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_investor_value)!!

val Activity.text_month: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_month)!!
val Fragment.text_month: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_month)!!
val Dialog.text_month: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_month)!!

val Activity.text_name: TextView get() = findViewById<TextView>(R.id.text_name)!!
val Fragment.text_name: TextView get() = requireView().findViewById<TextView>(R.id.text_name)!!
val Dialog.text_name: TextView get() = findViewById<TextView>(R.id.text_name)!!

val Activity.text_profile_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_profile_name)!!
val Fragment.text_profile_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_profile_name)!!
val Dialog.text_profile_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_profile_name)!!

val Activity.text_risk_profile_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_risk_profile_value)!!
val Fragment.text_risk_profile_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_risk_profile_value)!!
val Dialog.text_risk_profile_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_risk_profile_value)!!

val Activity.text_year: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year)!!
val Fragment.text_year: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_year)!!
val Dialog.text_year: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year)!!
