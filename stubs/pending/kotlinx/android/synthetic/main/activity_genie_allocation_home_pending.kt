// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_genie_allocation_home

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.PieChart
import com.quarilia.R

val Activity.pieChart_1: PieChart get() = findViewById<PieChart>(R.id.pieChart_1)!!
val Fragment.pieChart_1: PieChart get() = requireView().findViewById<PieChart>(R.id.pieChart_1)!!
val Dialog.pieChart_1: PieChart get() = findViewById<PieChart>(R.id.pieChart_1)!!
