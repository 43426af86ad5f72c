// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_graph_detail

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.quarilia.R

val Activity.charts_view: LineChart get() = findViewById<LineChart>(R.id.charts_view)!!
val Fragment.charts_view: LineChart get() = requireView().findViewById<LineChart>(R.id.charts_view)!!
val Dialog.charts_view: LineChart get() = findViewById<LineChart>(R.id.charts_view)!!
