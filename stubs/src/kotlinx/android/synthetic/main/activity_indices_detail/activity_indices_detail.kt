// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_indices_detail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.quarilia.R

val Activity.btn_add_stock_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!
val Fragment.btn_add_stock_watchlist: AppCompatButton get() = requireView().findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!
val Dialog.btn_add_stock_watchlist: AppCompatButton get() = findViewById<AppCompatButton>(R.id.btn_add_stock_watchlist)!!

val Activity.constraint_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraint_layout)!!
val Fragment.constraint_layout: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.constraint_layout)!!
val Dialog.constraint_layout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraint_layout)!!

val Activity.cv_return: CardView get() = findViewById<CardView>(R.id.cv_return)!!
val Fragment.cv_return: CardView get() = requireView().findViewById<CardView>(R.id.cv_return)!!
val Dialog.cv_return: CardView get() = findViewById<CardView>(R.id.cv_return)!!

val Activity.graph_indices_value: LineChart get() = findViewById<LineChart>(R.id.graph_indices_value)!!
val Fragment.graph_indices_value: LineChart get() = requireView().findViewById<LineChart>(R.id.graph_indices_value)!!
val Dialog.graph_indices_value: LineChart get() = findViewById<LineChart>(R.id.graph_indices_value)!!

val Activity.image_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_back)!!
val Fragment.image_back: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.image_back)!!
val Dialog.image_back: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.image_back)!!

val Activity.indices_image_graph_detail: View get() = findViewById<View>(R.id.indices_image_graph_detail)!!
val Fragment.indices_image_graph_detail: View get() = requireView().findViewById<View>(R.id.indices_image_graph_detail)!!
val Dialog.indices_image_graph_detail: View get() = findViewById<View>(R.id.indices_image_graph_detail)!!

val Activity.layout_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_duration)!!
val Fragment.layout_duration: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_duration)!!
val Dialog.layout_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_duration)!!

val Activity.layout_indice_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_indice_detail)!!
val Fragment.layout_indice_detail: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_indice_detail)!!
val Dialog.layout_indice_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_indice_detail)!!

val Activity.ll_constituents: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_constituents)!!
val Fragment.ll_constituents: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_constituents)!!
val Dialog.ll_constituents: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_constituents)!!

val Activity.ll_contributors: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_contributors)!!
val Fragment.ll_contributors: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_contributors)!!
val Dialog.ll_contributors: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_contributors)!!

val Activity.rd_btn_five_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!
val Fragment.rd_btn_five_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!
val Dialog.rd_btn_five_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)!!

val Activity.rd_btn_four_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!
val Fragment.rd_btn_four_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!
val Dialog.rd_btn_four_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)!!

val Activity.rd_btn_one_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_one_multi_selector)!!
val Fragment.rd_btn_one_multi_selector: AppCompatRadioButton get() = requireView().findViewById<AppCompatRadioButton>(R.id.rd_btn_one_multi_selector)!!
val Dialog.rd_btn_one_multi_selector: AppCompatRadioButton get() = findViewById<AppCompatRadioButton>(R.id.rd_btn_one_multi_selector)!!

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

val Activity.rv_constituents_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_constituents_listing)!!
val Fragment.rv_constituents_listing: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_constituents_listing)!!
val Dialog.rv_constituents_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_constituents_listing)!!

val Activity.rv_contributors_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_contributors_listing)!!
val Fragment.rv_contributors_listing: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_contributors_listing)!!
val Dialog.rv_contributors_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_contributors_listing)!!

val Activity.rv_returns_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_returns_listing)!!
val Fragment.rv_returns_listing: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_returns_listing)!!
val Dialog.rv_returns_listing: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_returns_listing)!!

val Activity.seekbar_intraday: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_intraday)!!
val Fragment.seekbar_intraday: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar_intraday)!!
val Dialog.seekbar_intraday: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_intraday)!!

val Activity.seekbar_year_range: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_year_range)!!
val Fragment.seekbar_year_range: AppCompatSeekBar get() = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar_year_range)!!
val Dialog.seekbar_year_range: AppCompatSeekBar get() = findViewById<AppCompatSeekBar>(R.id.seekbar_year_range)!!

val Activity.text_intraday_high_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_high_value)!!
val Fragment.text_intraday_high_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_intraday_high_value)!!
val Dialog.text_intraday_high_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_high_value)!!

val Activity.text_intraday_low_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_low_value)!!
val Fragment.text_intraday_low_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_intraday_low_value)!!
val Dialog.text_intraday_low_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_low_value)!!

val Activity.text_intraday_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_value)!!
val Fragment.text_intraday_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_intraday_value)!!
val Dialog.text_intraday_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_intraday_value)!!

val Activity.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Fragment.text_no_data: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)!!
val Dialog.text_no_data: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data)!!

val Activity.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Fragment.text_se_type: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_se_type)!!
val Dialog.text_se_type: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_se_type)!!

val Activity.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Fragment.text_stock_name: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_name)!!
val Dialog.text_stock_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_name)!!

val Activity.text_stock_rate: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_rate)!!
val Fragment.text_stock_rate: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_rate)!!
val Dialog.text_stock_rate: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_rate)!!

val Activity.text_stock_time: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_time)!!
val Fragment.text_stock_time: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_time)!!
val Dialog.text_stock_time: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_time)!!

val Activity.text_stock_variation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_variation)!!
val Fragment.text_stock_variation: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_stock_variation)!!
val Dialog.text_stock_variation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_stock_variation)!!

val Activity.text_view_all_constituents: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_view_all_constituents)!!
val Fragment.text_view_all_constituents: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_view_all_constituents)!!
val Dialog.text_view_all_constituents: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_view_all_constituents)!!

val Activity.text_view_all_contributors: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_view_all_contributors)!!
val Fragment.text_view_all_contributors: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_view_all_contributors)!!
val Dialog.text_view_all_contributors: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_view_all_contributors)!!

val Activity.text_watchlist: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_watchlist)!!
val Fragment.text_watchlist: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_watchlist)!!
val Dialog.text_watchlist: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_watchlist)!!

val Activity.text_year_range_high_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_high_value)!!
val Fragment.text_year_range_high_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_year_range_high_value)!!
val Dialog.text_year_range_high_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_high_value)!!

val Activity.text_year_range_low_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_low_value)!!
val Fragment.text_year_range_low_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_year_range_low_value)!!
val Dialog.text_year_range_low_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_low_value)!!

val Activity.text_year_range_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_value)!!
val Fragment.text_year_range_value: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_year_range_value)!!
val Dialog.text_year_range_value: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_year_range_value)!!

val Activity.openWebView: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.openWebView)!!
val Fragment.openWebView: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.openWebView)!!
val Dialog.openWebView: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.openWebView)!!
