// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_live_allocation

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

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.nestedScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedScrollView)!!
val Fragment.nestedScrollView: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)!!
val Dialog.nestedScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedScrollView)!!

val Activity.rv_equity: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_equity)!!
val Fragment.rv_equity: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_equity)!!
val Dialog.rv_equity: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_equity)!!
