// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_suggested_portfolio

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.quarilia.R

val Activity.button_create_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_create_portfolio)!!
val Fragment.button_create_portfolio: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_create_portfolio)!!
val Dialog.button_create_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_create_portfolio)!!

val Activity.include1: LinearLayout get() = findViewById<LinearLayout>(R.id.include1)!!
val Fragment.include1: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.include1)!!
val Dialog.include1: LinearLayout get() = findViewById<LinearLayout>(R.id.include1)!!

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.nc_create_portfolio: CardView get() = findViewById<CardView>(R.id.nc_create_portfolio)!!
val Fragment.nc_create_portfolio: CardView get() = requireView().findViewById<CardView>(R.id.nc_create_portfolio)!!
val Dialog.nc_create_portfolio: CardView get() = findViewById<CardView>(R.id.nc_create_portfolio)!!

val Activity.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!
val Fragment.pieChart: PieChart get() = requireView().findViewById<PieChart>(R.id.pieChart)!!
val Dialog.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!

val Activity.recyclerViewGenieRecommendation: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerViewGenieRecommendation)!!
val Fragment.recyclerViewGenieRecommendation: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewGenieRecommendation)!!
val Dialog.recyclerViewGenieRecommendation: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerViewGenieRecommendation)!!

val Activity.text_genie_suggestion: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_suggestion)!!
val Fragment.text_genie_suggestion: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_genie_suggestion)!!
val Dialog.text_genie_suggestion: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_suggestion)!!

val Activity.text_genie_suggestion_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_suggestion_description)!!
val Fragment.text_genie_suggestion_description: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_genie_suggestion_description)!!
val Dialog.text_genie_suggestion_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_suggestion_description)!!

val Activity.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Fragment.text_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Dialog.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
