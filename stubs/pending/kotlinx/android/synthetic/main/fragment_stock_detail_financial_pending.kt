// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.fragment_stock_detail_financial

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.quarilia.R

val Activity.graph_assets_vs_liabilities: LineChart get() = findViewById<LineChart>(R.id.graph_assets_vs_liabilities)!!
val Fragment.graph_assets_vs_liabilities: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_assets_vs_liabilities)!!
val Dialog.graph_assets_vs_liabilities: LineChart get() = findViewById<LineChart>(R.id.graph_assets_vs_liabilities)!!

val Activity.graph_operating_vs_investing: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing)!!
val Fragment.graph_operating_vs_investing: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_operating_vs_investing)!!
val Dialog.graph_operating_vs_investing: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing)!!

val Activity.graph_operating_vs_investing_1: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_1)!!
val Fragment.graph_operating_vs_investing_1: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_operating_vs_investing_1)!!
val Dialog.graph_operating_vs_investing_1: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_1)!!

val Activity.graph_operating_vs_investing_2: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_2)!!
val Fragment.graph_operating_vs_investing_2: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_operating_vs_investing_2)!!
val Dialog.graph_operating_vs_investing_2: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_2)!!

val Activity.graph_operating_vs_investing_3: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_3)!!
val Fragment.graph_operating_vs_investing_3: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_operating_vs_investing_3)!!
val Dialog.graph_operating_vs_investing_3: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_3)!!

val Activity.graph_operating_vs_investing_4: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_4)!!
val Fragment.graph_operating_vs_investing_4: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_operating_vs_investing_4)!!
val Dialog.graph_operating_vs_investing_4: LineChart get() = findViewById<LineChart>(R.id.graph_operating_vs_investing_4)!!

val Activity.graph_revenue_vs_profit_trend: LineChart get() = findViewById<LineChart>(R.id.graph_revenue_vs_profit_trend)!!
val Fragment.graph_revenue_vs_profit_trend: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_revenue_vs_profit_trend)!!
val Dialog.graph_revenue_vs_profit_trend: LineChart get() = findViewById<LineChart>(R.id.graph_revenue_vs_profit_trend)!!
