// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_indices_detail.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import com.quarilia.R

val View.layout_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_duration)!!
val View.rd_btn_five_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!
val View.rd_btn_four_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!
val View.rd_btn_one_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_one_multi_selector)!!
val View.rd_btn_seven_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)!!
val View.rd_btn_six_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)!!
val View.rd_btn_three_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)!!
val View.rd_btn_two_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)!!
