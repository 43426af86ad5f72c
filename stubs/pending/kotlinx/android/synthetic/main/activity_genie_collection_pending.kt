// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
// Views whose classes are not in the build yet (library stand-ins or project views); this file joins
// stubs/src/kotlinx/android/synthetic/main/ (as it is) once they are.
package kotlinx.android.synthetic.main.activity_genie_collection

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import soup.neumorphism.NeumorphButton

val Activity.button_mf: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_mf)!!
val Fragment.button_mf: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_mf)!!
val Dialog.button_mf: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_mf)!!

val Activity.button_recent: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_recent)!!
val Fragment.button_recent: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_recent)!!
val Dialog.button_recent: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_recent)!!

val Activity.button_stocks: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_stocks)!!
val Fragment.button_stocks: NeumorphButton get() = requireView().findViewById<NeumorphButton>(R.id.button_stocks)!!
val Dialog.button_stocks: NeumorphButton get() = findViewById<NeumorphButton>(R.id.button_stocks)!!
