// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_portfolio_graph_details

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.quarilia.R

val Activity.graph_portfolio_value: LineChart get() = findViewById<LineChart>(R.id.graph_portfolio_value)!!
val Fragment.graph_portfolio_value: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_portfolio_value)!!
val Dialog.graph_portfolio_value: LineChart get() = findViewById<LineChart>(R.id.graph_portfolio_value)!!

val Activity.ivRiskBarFour: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarFour)!!
val Fragment.ivRiskBarFour: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskBarFour)!!
val Dialog.ivRiskBarFour: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarFour)!!

val Activity.ivRiskBarOne: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarOne)!!
val Fragment.ivRiskBarOne: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskBarOne)!!
val Dialog.ivRiskBarOne: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarOne)!!

val Activity.ivRiskBarThree: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarThree)!!
val Fragment.ivRiskBarThree: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskBarThree)!!
val Dialog.ivRiskBarThree: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarThree)!!

val Activity.ivRiskBarTwo: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarTwo)!!
val Fragment.ivRiskBarTwo: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskBarTwo)!!
val Dialog.ivRiskBarTwo: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskBarTwo)!!

val Activity.ivRiskLevelFive: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelFive)!!
val Fragment.ivRiskLevelFive: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskLevelFive)!!
val Dialog.ivRiskLevelFive: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelFive)!!

val Activity.ivRiskLevelFour: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelFour)!!
val Fragment.ivRiskLevelFour: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskLevelFour)!!
val Dialog.ivRiskLevelFour: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelFour)!!

val Activity.ivRiskLevelOne: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelOne)!!
val Fragment.ivRiskLevelOne: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskLevelOne)!!
val Dialog.ivRiskLevelOne: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelOne)!!

val Activity.ivRiskLevelThree: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelThree)!!
val Fragment.ivRiskLevelThree: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskLevelThree)!!
val Dialog.ivRiskLevelThree: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelThree)!!

val Activity.ivRiskLevelTwo: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelTwo)!!
val Fragment.ivRiskLevelTwo: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivRiskLevelTwo)!!
val Dialog.ivRiskLevelTwo: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivRiskLevelTwo)!!

val Activity.layout_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_duration)!!
val Fragment.layout_duration: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_duration)!!
val Dialog.layout_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_duration)!!

val Activity.rd_btn_five_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!
val Fragment.rd_btn_five_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!
val Dialog.rd_btn_five_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!

val Activity.rd_btn_four_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!
val Fragment.rd_btn_four_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!
val Dialog.rd_btn_four_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!

val Activity.rd_btn_seven_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)!!
val Fragment.rd_btn_seven_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)!!
val Dialog.rd_btn_seven_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)!!

val Activity.rd_btn_six_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)!!
val Fragment.rd_btn_six_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)!!
val Dialog.rd_btn_six_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)!!

val Activity.rd_btn_three_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)!!
val Fragment.rd_btn_three_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)!!
val Dialog.rd_btn_three_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)!!

val Activity.rd_btn_two_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)!!
val Fragment.rd_btn_two_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)!!
val Dialog.rd_btn_two_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)!!

val Activity.rl_portfolio_comparison: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_portfolio_comparison)!!
val Fragment.rl_portfolio_comparison: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_portfolio_comparison)!!
val Dialog.rl_portfolio_comparison: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_portfolio_comparison)!!

val Activity.spinner_compare_portfolio: android.view.View get() = findViewById<android.view.View>(R.id.spinner_compare_portfolio)!!
val Fragment.spinner_compare_portfolio: android.view.View get() = requireView().findViewById<android.view.View>(R.id.spinner_compare_portfolio)!!
val Dialog.spinner_compare_portfolio: android.view.View get() = findViewById<android.view.View>(R.id.spinner_compare_portfolio)!!

val Activity.text_myportfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_myportfolio)!!
val Fragment.text_myportfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_myportfolio)!!
val Dialog.text_myportfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_myportfolio)!!

val Activity.text_portfolio_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_one)!!
val Fragment.text_portfolio_one: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_one)!!
val Dialog.text_portfolio_one: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolio_one)!!
