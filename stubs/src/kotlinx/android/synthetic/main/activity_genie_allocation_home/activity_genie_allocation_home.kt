// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_genie_allocation_home

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.quarilia.R

val Activity.button_create_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_create_portfolio)!!
val Fragment.button_create_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.button_create_portfolio)!!
val Dialog.button_create_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.button_create_portfolio)!!

val Activity.ic_edit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_edit)!!
val Fragment.ic_edit: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ic_edit)!!
val Dialog.ic_edit: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ic_edit)!!

val Activity.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!
val Fragment.ivBack: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!
val Dialog.ivBack: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.ivBack)!!

val Activity.label_genie_1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.label_genie_1)!!
val Fragment.label_genie_1: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.label_genie_1)!!
val Dialog.label_genie_1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.label_genie_1)!!

val Activity.label_genie_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.label_genie_portfolio)!!
val Fragment.label_genie_portfolio: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.label_genie_portfolio)!!
val Dialog.label_genie_portfolio: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.label_genie_portfolio)!!

val Activity.label_legend: LinearLayout get() = findViewById<LinearLayout>(R.id.label_legend)!!
val Fragment.label_legend: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.label_legend)!!
val Dialog.label_legend: LinearLayout get() = findViewById<LinearLayout>(R.id.label_legend)!!

val Activity.legendContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.legendContainer)!!
val Fragment.legendContainer: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.legendContainer)!!
val Dialog.legendContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.legendContainer)!!

val Activity.linearLayoutSectors: LinearLayout get() = findViewById<LinearLayout>(R.id.linearLayoutSectors)!!
val Fragment.linearLayoutSectors: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.linearLayoutSectors)!!
val Dialog.linearLayoutSectors: LinearLayout get() = findViewById<LinearLayout>(R.id.linearLayoutSectors)!!

val Activity.nc_create_portfolio: CardView get() = findViewById<CardView>(R.id.nc_create_portfolio)!!
val Fragment.nc_create_portfolio: CardView get() = requireView().findViewById<CardView>(R.id.nc_create_portfolio)!!
val Dialog.nc_create_portfolio: CardView get() = findViewById<CardView>(R.id.nc_create_portfolio)!!

val Activity.pieChart_1: PieChart get() = findViewById<PieChart>(R.id.pieChart_1)!!
val Fragment.pieChart_1: PieChart get() = requireView().findViewById<PieChart>(R.id.pieChart_1)!!
val Dialog.pieChart_1: PieChart get() = findViewById<PieChart>(R.id.pieChart_1)!!

val Activity.rv_genie_suggestions: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_suggestions)!!
val Fragment.rv_genie_suggestions: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_genie_suggestions)!!
val Dialog.rv_genie_suggestions: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_genie_suggestions)!!

val Activity.rvAllocations: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAllocations)!!
val Fragment.rvAllocations: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvAllocations)!!
val Dialog.rvAllocations: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAllocations)!!

val Activity.text_label_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_total_value)!!
val Fragment.text_label_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_label_total_value)!!
val Dialog.text_label_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_label_total_value)!!

val Activity.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Fragment.text_total_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_total_value)!!
val Dialog.text_total_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_total_value)!!
