// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.myportfolios_dropdown_bottomlayout

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.recycler_portfolio: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_portfolio)!!
val Fragment.recycler_portfolio: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_portfolio)!!
val Dialog.recycler_portfolio: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_portfolio)!!
