// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_choose_portfolio

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.recycler_portfolio_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_portfolio_list)!!
val Fragment.recycler_portfolio_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_portfolio_list)!!
val Dialog.recycler_portfolio_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_portfolio_list)!!
