// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_insurance

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.btn_carry: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_carry)!!
val Fragment.btn_carry: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_carry)!!
val Dialog.btn_carry: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_carry)!!

val Activity.iv_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_back)!!
val Fragment.iv_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.iv_back)!!
val Dialog.iv_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.iv_back)!!
