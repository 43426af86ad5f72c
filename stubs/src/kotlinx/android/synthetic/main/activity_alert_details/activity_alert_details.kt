// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_alert_details

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.ivCross: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivCross)!!
val Fragment.ivCross: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivCross)!!
val Dialog.ivCross: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivCross)!!

val Activity.rvNotifications: RecyclerView get() = findViewById<RecyclerView>(R.id.rvNotifications)!!
val Fragment.rvNotifications: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvNotifications)!!
val Dialog.rvNotifications: RecyclerView get() = findViewById<RecyclerView>(R.id.rvNotifications)!!

val Activity.text_mark_all_read: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mark_all_read)!!
val Fragment.text_mark_all_read: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_mark_all_read)!!
val Dialog.text_mark_all_read: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_mark_all_read)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!

val Activity.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
val Fragment.text_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_title)!!
val Dialog.text_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_title)!!
