// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_upcoming_arena

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val Activity.rv_upcoming_arena: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_upcoming_arena)!!
val Fragment.rv_upcoming_arena: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_upcoming_arena)!!
val Dialog.rv_upcoming_arena: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_upcoming_arena)!!
