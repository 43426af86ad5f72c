// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_points_faq

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.arenaFaqsTitle: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.arenaFaqsTitle)!!
val Fragment.arenaFaqsTitle: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.arenaFaqsTitle)!!
val Dialog.arenaFaqsTitle: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.arenaFaqsTitle)!!

val Activity.backButton: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.backButton)!!
val Fragment.backButton: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.backButton)!!
val Dialog.backButton: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.backButton)!!

val Activity.recyl_history: RecyclerView get() = findViewById<RecyclerView>(R.id.recyl_history)!!
val Fragment.recyl_history: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyl_history)!!
val Dialog.recyl_history: RecyclerView get() = findViewById<RecyclerView>(R.id.recyl_history)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
