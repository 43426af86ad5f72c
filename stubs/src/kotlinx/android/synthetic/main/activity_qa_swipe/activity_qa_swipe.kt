// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_qa_swipe

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_close: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_close)!!
val Fragment.button_close: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_close)!!
val Dialog.button_close: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_close)!!

val Activity.button_submit: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_submit)!!
val Fragment.button_submit: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.button_submit)!!
val Dialog.button_submit: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_submit)!!

val Activity.ll_progress_parent: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent)!!
val Fragment.ll_progress_parent: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_progress_parent)!!
val Dialog.ll_progress_parent: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
