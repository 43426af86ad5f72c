// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.fragment_net_position

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import net.cachapa.expandablelayout.ExpandableLayout

val Activity.expand_booked_pl: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!
val Fragment.expand_booked_pl: ExpandableLayout get() = requireView().findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!
val Dialog.expand_booked_pl: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expand_booked_pl)!!
