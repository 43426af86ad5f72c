// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_portfolio

import android.app.Activity
import android.app.Dialog
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.button_add_new: RelativeLayout get() = findViewById<RelativeLayout>(R.id.button_add_new)!!
val Fragment.button_add_new: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.button_add_new)!!
val Dialog.button_add_new: RelativeLayout get() = findViewById<RelativeLayout>(R.id.button_add_new)!!

val Activity.button_cancel_sip: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_cancel_sip)!!
val Fragment.button_cancel_sip: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.button_cancel_sip)!!
val Dialog.button_cancel_sip: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_cancel_sip)!!

val Activity.button_notification_new: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_notification_new)!!
val Fragment.button_notification_new: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.button_notification_new)!!
val Dialog.button_notification_new: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_notification_new)!!

val Activity.button_square_off: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_square_off)!!
val Fragment.button_square_off: LinearLayoutCompat get() = requireView().findViewById<LinearLayoutCompat>(R.id.button_square_off)!!
val Dialog.button_square_off: LinearLayoutCompat get() = findViewById<LinearLayoutCompat>(R.id.button_square_off)!!

val Activity.rl_choose_pf: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_choose_pf)!!
val Fragment.rl_choose_pf: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_choose_pf)!!
val Dialog.rl_choose_pf: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_choose_pf)!!
