// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_leswipequizsuccess_bottom

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout

val Activity.generic_layout: QuariLiaLayout get() = findViewById<QuariLiaLayout>(R.id.generic_layout)!!
val Fragment.generic_layout: QuariLiaLayout get() = requireView().findViewById<QuariLiaLayout>(R.id.generic_layout)!!
val Dialog.generic_layout: QuariLiaLayout get() = findViewById<QuariLiaLayout>(R.id.generic_layout)!!
