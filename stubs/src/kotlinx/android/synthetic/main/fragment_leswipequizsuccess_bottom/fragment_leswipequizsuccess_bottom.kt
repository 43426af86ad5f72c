// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_leswipequizsuccess_bottom

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_nextlesson: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_nextlesson)!!
val Fragment.btn_nextlesson: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_nextlesson)!!
val Dialog.btn_nextlesson: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_nextlesson)!!

val Activity.button_cancel_bottom: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!
val Fragment.button_cancel_bottom: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!
val Dialog.button_cancel_bottom: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!

val Activity.iv_profile: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile)!!
val Fragment.iv_profile: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_profile)!!
val Dialog.iv_profile: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile)!!

val Activity.iv_profile_fail: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile_fail)!!
val Fragment.iv_profile_fail: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_profile_fail)!!
val Dialog.iv_profile_fail: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_profile_fail)!!

val Activity.text_answer_success: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_answer_success)!!
val Fragment.text_answer_success: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_answer_success)!!
val Dialog.text_answer_success: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_answer_success)!!

val Activity.text_points_quiz: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_points_quiz)!!
val Fragment.text_points_quiz: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_points_quiz)!!
val Dialog.text_points_quiz: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_points_quiz)!!

val Activity.text_quiz_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quiz_description)!!
val Fragment.text_quiz_description: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_quiz_description)!!
val Dialog.text_quiz_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quiz_description)!!

val Activity.text_quiz_title_success: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quiz_title_success)!!
val Fragment.text_quiz_title_success: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_quiz_title_success)!!
val Dialog.text_quiz_title_success: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_quiz_title_success)!!
