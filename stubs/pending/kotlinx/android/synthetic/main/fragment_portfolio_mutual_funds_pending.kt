// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.fragment_portfolio_mutual_funds

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import net.cachapa.expandablelayout.ExpandableLayout

val Activity.expand_view_mf_details: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!
val Fragment.expand_view_mf_details: ExpandableLayout get() = requireView().findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!
val Dialog.expand_view_mf_details: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_view_mf_details)!!
