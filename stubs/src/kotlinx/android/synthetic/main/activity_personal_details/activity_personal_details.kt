// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_personal_details

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Fragment.button_sign_in: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_sign_in)!!
val Dialog.button_sign_in: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_sign_in)!!

val Activity.spinner_gender: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_gender)!!
val Fragment.spinner_gender: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.spinner_gender)!!
val Dialog.spinner_gender: LinearLayout get() = findViewById<LinearLayout>(R.id.spinner_gender)!!

val Activity.text_code: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_code)!!
val Fragment.text_code: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_code)!!
val Dialog.text_code: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_code)!!

val Activity.text_country_of_birth: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_country_of_birth)!!
val Fragment.text_country_of_birth: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_country_of_birth)!!
val Dialog.text_country_of_birth: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_country_of_birth)!!

val Activity.text_father_name: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_father_name)!!
val Fragment.text_father_name: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.text_father_name)!!
val Dialog.text_father_name: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_father_name)!!

val Activity.text_gender: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_gender)!!
val Fragment.text_gender: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_gender)!!
val Dialog.text_gender: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_gender)!!

val Activity.text_mobile: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_mobile)!!
val Fragment.text_mobile: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.text_mobile)!!
val Dialog.text_mobile: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_mobile)!!

val Activity.text_name: TextView get() = findViewById<TextView>(R.id.text_name)!!
val Fragment.text_name: TextView get() = requireView().findViewById<TextView>(R.id.text_name)!!
val Dialog.text_name: TextView get() = findViewById<TextView>(R.id.text_name)!!

val Activity.text_nationality: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nationality)!!
val Fragment.text_nationality: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_nationality)!!
val Dialog.text_nationality: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_nationality)!!

val Activity.text_personal_details: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_personal_details)!!
val Fragment.text_personal_details: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_personal_details)!!
val Dialog.text_personal_details: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_personal_details)!!

val Activity.text_pob: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_pob)!!
val Fragment.text_pob: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.text_pob)!!
val Dialog.text_pob: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.text_pob)!!
