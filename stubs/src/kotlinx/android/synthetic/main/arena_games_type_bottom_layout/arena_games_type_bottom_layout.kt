// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.arena_games_type_bottom_layout

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.rvGameTypes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvGameTypes)!!
val Fragment.rvGameTypes: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvGameTypes)!!
val Dialog.rvGameTypes: RecyclerView get() = findViewById<RecyclerView>(R.id.rvGameTypes)!!
