// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_allocation

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.button_add_to_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_add_to_portfolio)!!
val Fragment.button_add_to_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.button_add_to_portfolio)!!
val Dialog.button_add_to_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_add_to_portfolio)!!

val Activity.ic_edit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_edit)!!
val Fragment.ic_edit: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_edit)!!
val Dialog.ic_edit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_edit)!!

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.rv_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf)!!
val Fragment.rv_mf: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mf)!!
val Dialog.rv_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf)!!

val Activity.svScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.svScrollView)!!
val Fragment.svScrollView: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.svScrollView)!!
val Dialog.svScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.svScrollView)!!

val Activity.text_customised: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_customised)!!
val Fragment.text_customised: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_customised)!!
val Dialog.text_customised: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_customised)!!

val Activity.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Fragment.text_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Dialog.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
