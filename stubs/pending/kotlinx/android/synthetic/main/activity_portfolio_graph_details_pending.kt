// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_portfolio_graph_details

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.quarilia.R

val Activity.graph_portfolio_value: LineChart get() = findViewById<LineChart>(R.id.graph_portfolio_value)!!
val Fragment.graph_portfolio_value: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_portfolio_value)!!
val Dialog.graph_portfolio_value: LineChart get() = findViewById<LineChart>(R.id.graph_portfolio_value)!!
