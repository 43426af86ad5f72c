// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.generate_mandate_otm

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_complete_setup: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_complete_setup)!!
val Fragment.btn_complete_setup: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_complete_setup)!!
val Dialog.btn_complete_setup: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_complete_setup)!!
