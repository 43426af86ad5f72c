// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_graph_detail

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import com.quarilia.presentation.view.utils.ChartsView

val Activity.charts_view: ChartsView get() = findViewById<ChartsView>(R.id.charts_view)!!
val Fragment.charts_view: ChartsView get() = requireView().findViewById<ChartsView>(R.id.charts_view)!!
val Dialog.charts_view: ChartsView get() = findViewById<ChartsView>(R.id.charts_view)!!
