// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_add_to_portfolio

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.ll_add_mfs: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_mfs)!!
val Fragment.ll_add_mfs: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_add_mfs)!!
val Dialog.ll_add_mfs: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_mfs)!!

val Activity.ll_add_stocks: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_stocks)!!
val Fragment.ll_add_stocks: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_add_stocks)!!
val Dialog.ll_add_stocks: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_add_stocks)!!

val Activity.mf_separator: View get() = findViewById<View>(R.id.mf_separator)!!
val Fragment.mf_separator: View get() = requireView().findViewById<View>(R.id.mf_separator)!!
val Dialog.mf_separator: View get() = findViewById<View>(R.id.mf_separator)!!
