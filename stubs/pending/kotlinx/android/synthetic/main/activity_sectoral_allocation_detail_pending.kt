// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_sectoral_allocation_detail

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import com.wang.avi.AVLoadingIndicatorView

val Activity.bubble_loader: AVLoadingIndicatorView get() = findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!
val Fragment.bubble_loader: AVLoadingIndicatorView get() = requireView().findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!
val Dialog.bubble_loader: AVLoadingIndicatorView get() = findViewById<AVLoadingIndicatorView>(R.id.bubble_loader)!!
