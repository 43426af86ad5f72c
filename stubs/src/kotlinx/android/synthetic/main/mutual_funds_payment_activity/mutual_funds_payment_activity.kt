// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.mutual_funds_payment_activity

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!
val Fragment.button_cancel: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_cancel)!!
val Dialog.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!

val Activity.cl_auto_debit: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_auto_debit)!!
val Fragment.cl_auto_debit: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_auto_debit)!!
val Dialog.cl_auto_debit: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_auto_debit)!!

val Activity.cl_neft_rtgs: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_neft_rtgs)!!
val Fragment.cl_neft_rtgs: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_neft_rtgs)!!
val Dialog.cl_neft_rtgs: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_neft_rtgs)!!

val Activity.cl_net_banking: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_net_banking)!!
val Fragment.cl_net_banking: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_net_banking)!!
val Dialog.cl_net_banking: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_net_banking)!!

val Activity.cl_upi: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_upi)!!
val Fragment.cl_upi: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_upi)!!
val Dialog.cl_upi: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_upi)!!

val Activity.edit_units: TextView get() = findViewById<TextView>(R.id.edit_units)!!
val Fragment.edit_units: TextView get() = requireView().findViewById<TextView>(R.id.edit_units)!!
val Dialog.edit_units: TextView get() = findViewById<TextView>(R.id.edit_units)!!

val Activity.ll_change_in_percent: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_change_in_percent)!!
val Fragment.ll_change_in_percent: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_change_in_percent)!!
val Dialog.ll_change_in_percent: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_change_in_percent)!!

val Activity.seek_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.seek_amount)!!
val Fragment.seek_amount: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.seek_amount)!!
val Dialog.seek_amount: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.seek_amount)!!

val Activity.text_mf_name: TextView get() = findViewById<TextView>(R.id.text_mf_name)!!
val Fragment.text_mf_name: TextView get() = requireView().findViewById<TextView>(R.id.text_mf_name)!!
val Dialog.text_mf_name: TextView get() = findViewById<TextView>(R.id.text_mf_name)!!

val Activity.text_nav_change: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nav_change)!!
val Fragment.text_nav_change: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_nav_change)!!
val Dialog.text_nav_change: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nav_change)!!

val Activity.text_nav_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nav_percent)!!
val Fragment.text_nav_percent: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_nav_percent)!!
val Dialog.text_nav_percent: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nav_percent)!!

val Activity.text_pan_card: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pan_card)!!
val Fragment.text_pan_card: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_pan_card)!!
val Dialog.text_pan_card: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pan_card)!!

val Activity.text_verification_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_verification_status)!!
val Fragment.text_verification_status: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_verification_status)!!
val Dialog.text_verification_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_verification_status)!!

val Activity.view_separator: ImageView get() = findViewById<ImageView>(R.id.view_separator)!!
val Fragment.view_separator: ImageView get() = requireView().findViewById<ImageView>(R.id.view_separator)!!
val Dialog.view_separator: ImageView get() = findViewById<ImageView>(R.id.view_separator)!!
