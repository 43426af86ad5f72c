// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_genie_suggested_portfolio

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.PieChart
import com.quarilia.R

val Activity.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!
val Fragment.pieChart: PieChart get() = requireView().findViewById<PieChart>(R.id.pieChart)!!
val Dialog.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!
