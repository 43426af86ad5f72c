// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_other_details

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Fragment.button_sign_in: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Dialog.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!

val Activity.spinner_income_slab: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_income_slab)!!
val Fragment.spinner_income_slab: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.spinner_income_slab)!!
val Dialog.spinner_income_slab: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_income_slab)!!

val Activity.spinner_marital_status: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_marital_status)!!
val Fragment.spinner_marital_status: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.spinner_marital_status)!!
val Dialog.spinner_marital_status: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_marital_status)!!

val Activity.spinner_occupation: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_occupation)!!
val Fragment.spinner_occupation: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.spinner_occupation)!!
val Dialog.spinner_occupation: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_occupation)!!

val Activity.spinner_politically_exp: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_politically_exp)!!
val Fragment.spinner_politically_exp: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.spinner_politically_exp)!!
val Dialog.spinner_politically_exp: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_politically_exp)!!

val Activity.text_back: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_back)!!
val Fragment.text_back: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_back)!!
val Dialog.text_back: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_back)!!

val Activity.text_income_slab: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_income_slab)!!
val Fragment.text_income_slab: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_income_slab)!!
val Dialog.text_income_slab: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_income_slab)!!

val Activity.text_mar_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mar_status)!!
val Fragment.text_mar_status: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mar_status)!!
val Dialog.text_mar_status: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mar_status)!!

val Activity.text_occupation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_occupation)!!
val Fragment.text_occupation: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_occupation)!!
val Dialog.text_occupation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_occupation)!!

val Activity.text_pol_exp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pol_exp)!!
val Fragment.text_pol_exp: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_pol_exp)!!
val Dialog.text_pol_exp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_pol_exp)!!
