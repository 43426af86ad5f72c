// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_risk_profile_recommendation

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.quarilia.R

val Activity.button_create_genie_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_create_genie_portfolio)!!
val Fragment.button_create_genie_portfolio: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.button_create_genie_portfolio)!!
val Dialog.button_create_genie_portfolio: AppCompatButton get() = findViewById<AppCompatButton>(R.id.button_create_genie_portfolio)!!

val Activity.counter: View get() = findViewById<View>(R.id.counter)!!
val Fragment.counter: View get() = requireView().findViewById<View>(R.id.counter)!!
val Dialog.counter: View get() = findViewById<View>(R.id.counter)!!

val Activity.horizonList: RecyclerView get() = findViewById<RecyclerView>(R.id.horizonList)!!
val Fragment.horizonList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.horizonList)!!
val Dialog.horizonList: RecyclerView get() = findViewById<RecyclerView>(R.id.horizonList)!!

val Activity.image_info_risk: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_info_risk)!!
val Fragment.image_info_risk: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_info_risk)!!
val Dialog.image_info_risk: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_info_risk)!!

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.legend_container: LinearLayout get() = findViewById<LinearLayout>(R.id.legend_container)!!
val Fragment.legend_container: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.legend_container)!!
val Dialog.legend_container: LinearLayout get() = findViewById<LinearLayout>(R.id.legend_container)!!

val Activity.nestedIndex: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedIndex)!!
val Fragment.nestedIndex: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nestedIndex)!!
val Dialog.nestedIndex: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedIndex)!!

val Activity.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!
val Fragment.pieChart: PieChart get() = requireView().findViewById<PieChart>(R.id.pieChart)!!
val Dialog.pieChart: PieChart get() = findViewById<PieChart>(R.id.pieChart)!!

val Activity.reset: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.reset)!!
val Fragment.reset: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.reset)!!
val Dialog.reset: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.reset)!!

val Activity.riskProfileList: RecyclerView get() = findViewById<RecyclerView>(R.id.riskProfileList)!!
val Fragment.riskProfileList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.riskProfileList)!!
val Dialog.riskProfileList: RecyclerView get() = findViewById<RecyclerView>(R.id.riskProfileList)!!

val Activity.text_genie_profile_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_profile_description)!!
val Fragment.text_genie_profile_description: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_genie_profile_description)!!
val Dialog.text_genie_profile_description: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_genie_profile_description)!!

val Activity.text_horizon_text: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_horizon_text)!!
val Fragment.text_horizon_text: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_horizon_text)!!
val Dialog.text_horizon_text: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_horizon_text)!!

val Activity.text_portfolioquery: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolioquery)!!
val Fragment.text_portfolioquery: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_portfolioquery)!!
val Dialog.text_portfolioquery: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_portfolioquery)!!

val Activity.tv_genie_pie_chart_descrp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_genie_pie_chart_descrp)!!
val Fragment.tv_genie_pie_chart_descrp: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_genie_pie_chart_descrp)!!
val Dialog.tv_genie_pie_chart_descrp: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tv_genie_pie_chart_descrp)!!
