// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_learn

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.ivBackHeader: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBackHeader)!!
val Fragment.ivBackHeader: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBackHeader)!!
val Dialog.ivBackHeader: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBackHeader)!!

val Activity.layout_glossary: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_glossary)!!
val Fragment.layout_glossary: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_glossary)!!
val Dialog.layout_glossary: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_glossary)!!

val Activity.layout_learnearn_card: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_learnearn_card)!!
val Fragment.layout_learnearn_card: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_learnearn_card)!!
val Dialog.layout_learnearn_card: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_learnearn_card)!!

val Activity.layout_the_library: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_the_library)!!
val Fragment.layout_the_library: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_the_library)!!
val Dialog.layout_the_library: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_the_library)!!

val Activity.ll_progress_parent_le: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!
val Fragment.ll_progress_parent_le: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!
val Dialog.ll_progress_parent_le: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_progress_parent_le)!!

val Activity.tv_lesson_completed_so_far: TextView get() = findViewById<TextView>(R.id.tv_lesson_completed_so_far)!!
val Fragment.tv_lesson_completed_so_far: TextView get() = requireView().findViewById<TextView>(R.id.tv_lesson_completed_so_far)!!
val Dialog.tv_lesson_completed_so_far: TextView get() = findViewById<TextView>(R.id.tv_lesson_completed_so_far)!!
