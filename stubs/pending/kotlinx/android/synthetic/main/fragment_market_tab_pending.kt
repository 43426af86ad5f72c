// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.fragment_market_tab

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.quarilia.R

val Activity.recycel_patf: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
val Fragment.recycel_patf: EpoxyRecyclerView get() = requireView().findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
val Dialog.recycel_patf: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recycel_patf)!!
