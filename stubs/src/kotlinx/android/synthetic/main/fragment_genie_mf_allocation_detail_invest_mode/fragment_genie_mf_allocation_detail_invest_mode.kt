// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_genie_mf_allocation_detail_invest_mode

import android.app.Activity
import android.app.Dialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.nested_scroll_view: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nested_scroll_view)!!
val Fragment.nested_scroll_view: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nested_scroll_view)!!
val Dialog.nested_scroll_view: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nested_scroll_view)!!

val Activity.rv_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf)!!
val Fragment.rv_mf: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_mf)!!
val Dialog.rv_mf: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_mf)!!
