// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_price_percentage

import android.app.Activity
import android.app.Dialog
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.edit_percentage: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_percentage)!!
val Fragment.edit_percentage: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_percentage)!!
val Dialog.edit_percentage: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_percentage)!!

val Activity.edit_price: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_price)!!
val Fragment.edit_price: AppCompatEditText get() = requireView().findViewById<AppCompatEditText>(R.id.edit_price)!!
val Dialog.edit_price: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.edit_price)!!

val Activity.seek_price: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seek_price)!!
val Fragment.seek_price: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seek_price)!!
val Dialog.seek_price: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seek_price)!!

val Activity.spinner_price_move: Spinner get() = findViewById<Spinner>(R.id.spinner_price_move)!!
val Fragment.spinner_price_move: Spinner get() = requireView().findViewById<Spinner>(R.id.spinner_price_move)!!
val Dialog.spinner_price_move: Spinner get() = findViewById<Spinner>(R.id.spinner_price_move)!!
