// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_manifesto_risk_profile_transaction_limit

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.cl_tooltip_one: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_one)!!
val Fragment.cl_tooltip_one: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_tooltip_one)!!
val Dialog.cl_tooltip_one: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_one)!!

val Activity.cl_tooltip_three: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_three)!!
val Fragment.cl_tooltip_three: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_tooltip_three)!!
val Dialog.cl_tooltip_three: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_three)!!

val Activity.cl_tooltip_two: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_two)!!
val Fragment.cl_tooltip_two: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_tooltip_two)!!
val Dialog.cl_tooltip_two: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_tooltip_two)!!

val Activity.dialog_button: View get() = findViewById<View>(R.id.dialog_button)!!
val Fragment.dialog_button: View get() = requireView().findViewById<View>(R.id.dialog_button)!!
val Dialog.dialog_button: View get() = findViewById<View>(R.id.dialog_button)!!

val Activity.seekbar_invested_value: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_invested_value)!!
val Fragment.seekbar_invested_value: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar_invested_value)!!
val Dialog.seekbar_invested_value: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_invested_value)!!

val Activity.seekbar_portfolio_value: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_portfolio_value)!!
val Fragment.seekbar_portfolio_value: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar_portfolio_value)!!
val Dialog.seekbar_portfolio_value: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_portfolio_value)!!

val Activity.seekbar_transaction_cost: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_transaction_cost)!!
val Fragment.seekbar_transaction_cost: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar_transaction_cost)!!
val Dialog.seekbar_transaction_cost: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_transaction_cost)!!

val Activity.text_genie_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_label)!!
val Fragment.text_genie_label: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_genie_label)!!
val Dialog.text_genie_label: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_label)!!

val Activity.text_notification_content: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_notification_content)!!
val Fragment.text_notification_content: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_notification_content)!!
val Dialog.text_notification_content: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_notification_content)!!

val Activity.text_notification_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_notification_title)!!
val Fragment.text_notification_title: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_notification_title)!!
val Dialog.text_notification_title: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_notification_title)!!

val Activity.text_tooltip_value_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_one)!!
val Fragment.text_tooltip_value_one: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_tooltip_value_one)!!
val Dialog.text_tooltip_value_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_one)!!

val Activity.text_tooltip_value_three: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_three)!!
val Fragment.text_tooltip_value_three: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_tooltip_value_three)!!
val Dialog.text_tooltip_value_three: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_three)!!

val Activity.text_tooltip_value_two: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_two)!!
val Fragment.text_tooltip_value_two: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_tooltip_value_two)!!
val Dialog.text_tooltip_value_two: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_tooltip_value_two)!!
