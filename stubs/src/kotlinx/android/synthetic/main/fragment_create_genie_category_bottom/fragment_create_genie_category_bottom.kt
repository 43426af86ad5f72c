// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_create_genie_category_bottom

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.bottom_close: View get() = findViewById<View>(R.id.bottom_close)!!
val Fragment.bottom_close: View get() = requireView().findViewById<View>(R.id.bottom_close)!!
val Dialog.bottom_close: View get() = findViewById<View>(R.id.bottom_close)!!

val Activity.ll_equity: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_equity)!!
val Fragment.ll_equity: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_equity)!!
val Dialog.ll_equity: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_equity)!!

val Activity.ll_hybrid: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_hybrid)!!
val Fragment.ll_hybrid: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_hybrid)!!
val Dialog.ll_hybrid: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_hybrid)!!

val Activity.ll_mf: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_mf)!!
val Fragment.ll_mf: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_mf)!!
val Dialog.ll_mf: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_mf)!!
