// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_stock_alert_high_low

import android.app.Activity
import android.app.Dialog
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import com.quarilia.R

val Activity.rd_high: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_high)!!
val Fragment.rd_high: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_high)!!
val Dialog.rd_high: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_high)!!

val Activity.rd_low: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_low)!!
val Fragment.rd_low: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_low)!!
val Dialog.rd_low: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_low)!!

val Activity.rl_high_week: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_high_week)!!
val Fragment.rl_high_week: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_high_week)!!
val Dialog.rl_high_week: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_high_week)!!

val Activity.rl_low_week: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_low_week)!!
val Fragment.rl_low_week: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_low_week)!!
val Dialog.rl_low_week: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_low_week)!!
