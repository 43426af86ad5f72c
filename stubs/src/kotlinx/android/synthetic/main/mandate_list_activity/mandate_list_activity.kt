// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.mandate_list_activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_approved: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_approved)!!
val Fragment.btn_approved: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_approved)!!
val Dialog.btn_approved: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_approved)!!

val Activity.btn_mandate_history: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_mandate_history)!!
val Fragment.btn_mandate_history: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_mandate_history)!!
val Dialog.btn_mandate_history: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_mandate_history)!!

val Activity.btn_otm: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_otm)!!
val Fragment.btn_otm: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_otm)!!
val Dialog.btn_otm: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_otm)!!

val Activity.btn_status: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_status)!!
val Fragment.btn_status: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_status)!!
val Dialog.btn_status: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_status)!!

val Activity.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!
val Fragment.button_cancel: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_cancel)!!
val Dialog.button_cancel: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_cancel)!!

val Activity.mandate_item: View get() = findViewById<View>(R.id.mandate_item)!!
val Fragment.mandate_item: View get() = requireView().findViewById<View>(R.id.mandate_item)!!
val Dialog.mandate_item: View get() = findViewById<View>(R.id.mandate_item)!!

val Activity.text_acc_no: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_acc_no)!!
val Fragment.text_acc_no: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_acc_no)!!
val Dialog.text_acc_no: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_acc_no)!!

val Activity.text_bank_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_bank_title)!!
val Fragment.text_bank_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_bank_title)!!
val Dialog.text_bank_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_bank_title)!!

val Activity.text_branch: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_branch)!!
val Fragment.text_branch: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_branch)!!
val Dialog.text_branch: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_branch)!!

val Activity.text_ifsc: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_ifsc)!!
val Fragment.text_ifsc: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_ifsc)!!
val Dialog.text_ifsc: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_ifsc)!!

val Activity.text_pan_no: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pan_no)!!
val Fragment.text_pan_no: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_pan_no)!!
val Dialog.text_pan_no: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pan_no)!!

val Activity.text_verification_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_verification_status)!!
val Fragment.text_verification_status: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_verification_status)!!
val Dialog.text_verification_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_verification_status)!!

val Activity.vAddNewAccount: View get() = findViewById<View>(R.id.vAddNewAccount)!!
val Fragment.vAddNewAccount: View get() = requireView().findViewById<View>(R.id.vAddNewAccount)!!
val Dialog.vAddNewAccount: View get() = findViewById<View>(R.id.vAddNewAccount)!!
