// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.layout_lequiz

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_cancel_bottom: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!
val Fragment.button_cancel_bottom: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!
val Dialog.button_cancel_bottom: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.button_cancel_bottom)!!

val Activity.clicked_rightarrow_btn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.clicked_rightarrow_btn)!!
val Fragment.clicked_rightarrow_btn: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.clicked_rightarrow_btn)!!
val Dialog.clicked_rightarrow_btn: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.clicked_rightarrow_btn)!!

val Activity.iheader3: NestedScrollView get() = findViewById<NestedScrollView>(R.id.iheader3)!!
val Fragment.iheader3: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.iheader3)!!
val Dialog.iheader3: NestedScrollView get() = findViewById<NestedScrollView>(R.id.iheader3)!!

val Activity.left_back_arrow_dark: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.left_back_arrow_dark)!!
val Fragment.left_back_arrow_dark: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.left_back_arrow_dark)!!
val Dialog.left_back_arrow_dark: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.left_back_arrow_dark)!!

val Activity.left_close_cross_dark: View get() = findViewById<View>(R.id.left_close_cross_dark)!!
val Fragment.left_close_cross_dark: View get() = requireView().findViewById<View>(R.id.left_close_cross_dark)!!
val Dialog.left_close_cross_dark: View get() = findViewById<View>(R.id.left_close_cross_dark)!!

val Activity.ll_progress_parent_le: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!
val Fragment.ll_progress_parent_le: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!
val Dialog.ll_progress_parent_le: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!

val Activity.submit_btn_dark: AppCompatButton get() = findViewById<AppCompatButton>(R.id.submit_btn_dark)!!
val Fragment.submit_btn_dark: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.submit_btn_dark)!!
val Dialog.submit_btn_dark: AppCompatButton get() = findViewById<AppCompatButton>(R.id.submit_btn_dark)!!
