// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_portfolio_alerts

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.ll_all_portfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_all_portfolio)!!
val Fragment.ll_all_portfolio: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_all_portfolio)!!
val Dialog.ll_all_portfolio: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_all_portfolio)!!

val Activity.ll_portfolio_two: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_portfolio_two)!!
val Fragment.ll_portfolio_two: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_portfolio_two)!!
val Dialog.ll_portfolio_two: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_portfolio_two)!!
