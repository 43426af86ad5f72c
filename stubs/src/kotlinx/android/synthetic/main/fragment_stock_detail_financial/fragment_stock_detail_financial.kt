// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.fragment_stock_detail_financial

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.quarilia.R

val Activity.card_type: CardView get() = findViewById<CardView>(R.id.card_type)!!
val Fragment.card_type: CardView get() = requireView().findViewById<CardView>(R.id.card_type)!!
val Dialog.card_type: CardView get() = findViewById<CardView>(R.id.card_type)!!

val Activity.card_values: CardView get() = findViewById<CardView>(R.id.card_values)!!
val Fragment.card_values: CardView get() = requireView().findViewById<CardView>(R.id.card_values)!!
val Dialog.card_values: CardView get() = findViewById<CardView>(R.id.card_values)!!

val Activity.cl_balance_sheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_balance_sheet)!!
val Fragment.cl_balance_sheet: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_balance_sheet)!!
val Dialog.cl_balance_sheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_balance_sheet)!!

val Activity.cl_balanceSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_balanceSheet)!!
val Fragment.cl_balanceSheet: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_balanceSheet)!!
val Dialog.cl_balanceSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_balanceSheet)!!

val Activity.cl_cash_flows: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_cash_flows)!!
val Fragment.cl_cash_flows: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_cash_flows)!!
val Dialog.cl_cash_flows: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_cash_flows)!!

val Activity.cl_cashFlowSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_cashFlowSheet)!!
val Fragment.cl_cashFlowSheet: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_cashFlowSheet)!!
val Dialog.cl_cashFlowSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_cashFlowSheet)!!

val Activity.cl_income: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_income)!!
val Fragment.cl_income: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_income)!!
val Dialog.cl_income: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_income)!!

val Activity.cl_IncomeSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_IncomeSheet)!!
val Fragment.cl_IncomeSheet: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_IncomeSheet)!!
val Dialog.cl_IncomeSheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_IncomeSheet)!!

val Activity.cl_valuationsheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_valuationsheet)!!
val Fragment.cl_valuationsheet: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.cl_valuationsheet)!!
val Dialog.cl_valuationsheet: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_valuationsheet)!!

val Activity.fabMenu: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.fabMenu)!!
val Fragment.fabMenu: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.fabMenu)!!
val Dialog.fabMenu: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.fabMenu)!!

val Activity.graph_assets_vs_liabilities: BarChart get() = findViewById<BarChart>(R.id.graph_assets_vs_liabilities)!!
val Fragment.graph_assets_vs_liabilities: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_assets_vs_liabilities)!!
val Dialog.graph_assets_vs_liabilities: BarChart get() = findViewById<BarChart>(R.id.graph_assets_vs_liabilities)!!

val Activity.graph_operating_vs_investing: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing)!!
val Fragment.graph_operating_vs_investing: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_operating_vs_investing)!!
val Dialog.graph_operating_vs_investing: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing)!!

val Activity.graph_operating_vs_investing_1: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_1)!!
val Fragment.graph_operating_vs_investing_1: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_operating_vs_investing_1)!!
val Dialog.graph_operating_vs_investing_1: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_1)!!

val Activity.graph_operating_vs_investing_2: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_2)!!
val Fragment.graph_operating_vs_investing_2: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_operating_vs_investing_2)!!
val Dialog.graph_operating_vs_investing_2: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_2)!!

val Activity.graph_operating_vs_investing_3: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_3)!!
val Fragment.graph_operating_vs_investing_3: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_operating_vs_investing_3)!!
val Dialog.graph_operating_vs_investing_3: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_3)!!

val Activity.graph_operating_vs_investing_4: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_4)!!
val Fragment.graph_operating_vs_investing_4: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_operating_vs_investing_4)!!
val Dialog.graph_operating_vs_investing_4: BarChart get() = findViewById<BarChart>(R.id.graph_operating_vs_investing_4)!!

val Activity.graph_revenue_vs_profit_trend: BarChart get() = findViewById<BarChart>(R.id.graph_revenue_vs_profit_trend)!!
val Fragment.graph_revenue_vs_profit_trend: BarChart get() = requireView().findViewById<BarChart>(R.id.graph_revenue_vs_profit_trend)!!
val Dialog.graph_revenue_vs_profit_trend: BarChart get() = findViewById<BarChart>(R.id.graph_revenue_vs_profit_trend)!!

val Activity.img_info_first: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_first)!!
val Fragment.img_info_first: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.img_info_first)!!
val Dialog.img_info_first: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_first)!!

val Activity.img_info_second: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_second)!!
val Fragment.img_info_second: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.img_info_second)!!
val Dialog.img_info_second: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_second)!!

val Activity.img_info_third: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_third)!!
val Fragment.img_info_third: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.img_info_third)!!
val Dialog.img_info_third: AppCompatImageView get() = findViewById<AppCompatImageView>(R.id.img_info_third)!!

val Activity.layout_stock_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_stock_duration)!!
val Fragment.layout_stock_duration: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_stock_duration)!!
val Dialog.layout_stock_duration: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_stock_duration)!!

val Activity.ll_balance_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_balance_graph_detail)!!
val Fragment.ll_balance_graph_detail: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_balance_graph_detail)!!
val Dialog.ll_balance_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_balance_graph_detail)!!

val Activity.ll_income_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_income_graph_detail)!!
val Fragment.ll_income_graph_detail: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_income_graph_detail)!!
val Dialog.ll_income_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_income_graph_detail)!!

val Activity.ll_operating_vs_investing_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail)!!
val Fragment.ll_operating_vs_investing_graph_detail: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail)!!
val Dialog.ll_operating_vs_investing_graph_detail: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail)!!

val Activity.ll_operating_vs_investing_graph_detail_1: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_1)!!
val Fragment.ll_operating_vs_investing_graph_detail_1: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_1)!!
val Dialog.ll_operating_vs_investing_graph_detail_1: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_1)!!

val Activity.ll_operating_vs_investing_graph_detail_2: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_2)!!
val Fragment.ll_operating_vs_investing_graph_detail_2: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_2)!!
val Dialog.ll_operating_vs_investing_graph_detail_2: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_2)!!

val Activity.ll_operating_vs_investing_graph_detail_3: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_3)!!
val Fragment.ll_operating_vs_investing_graph_detail_3: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_3)!!
val Dialog.ll_operating_vs_investing_graph_detail_3: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_3)!!

val Activity.ll_operating_vs_investing_graph_detail_4: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_4)!!
val Fragment.ll_operating_vs_investing_graph_detail_4: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_4)!!
val Dialog.ll_operating_vs_investing_graph_detail_4: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_operating_vs_investing_graph_detail_4)!!

val Activity.sheet: CircularRevealFrameLayout get() = findViewById<CircularRevealFrameLayout>(R.id.sheet)!!
val Fragment.sheet: CircularRevealFrameLayout get() = requireView().findViewById<CircularRevealFrameLayout>(R.id.sheet)!!
val Dialog.sheet: CircularRevealFrameLayout get() = findViewById<CircularRevealFrameLayout>(R.id.sheet)!!

val Activity.text_assets_legend: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_assets_legend)!!
val Fragment.text_assets_legend: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_assets_legend)!!
val Dialog.text_assets_legend: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_assets_legend)!!

val Activity.text_balance_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_balance_value_in)!!
val Fragment.text_balance_value_in: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_balance_value_in)!!
val Dialog.text_balance_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_balance_value_in)!!

val Activity.text_cash_flow_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in)!!
val Fragment.text_cash_flow_value_in: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in)!!
val Dialog.text_cash_flow_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in)!!

val Activity.text_cash_flow_value_in_1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_1)!!
val Fragment.text_cash_flow_value_in_1: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_1)!!
val Dialog.text_cash_flow_value_in_1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_1)!!

val Activity.text_cash_flow_value_in_2: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_2)!!
val Fragment.text_cash_flow_value_in_2: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_2)!!
val Dialog.text_cash_flow_value_in_2: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_2)!!

val Activity.text_cash_flow_value_in_3: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_3)!!
val Fragment.text_cash_flow_value_in_3: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_3)!!
val Dialog.text_cash_flow_value_in_3: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_3)!!

val Activity.text_cash_flow_value_in_4: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_4)!!
val Fragment.text_cash_flow_value_in_4: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_4)!!
val Dialog.text_cash_flow_value_in_4: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_cash_flow_value_in_4)!!

val Activity.text_income_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_income_value_in)!!
val Fragment.text_income_value_in: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_income_value_in)!!
val Dialog.text_income_value_in: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_income_value_in)!!

val Activity.text_liabilities_legend: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_liabilities_legend)!!
val Fragment.text_liabilities_legend: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_liabilities_legend)!!
val Dialog.text_liabilities_legend: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_liabilities_legend)!!

val Activity.text_no_data_balance_sheet: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_balance_sheet)!!
val Fragment.text_no_data_balance_sheet: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_balance_sheet)!!
val Dialog.text_no_data_balance_sheet: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_balance_sheet)!!

val Activity.text_no_data_cash_flow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow)!!
val Fragment.text_no_data_cash_flow: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow)!!
val Dialog.text_no_data_cash_flow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow)!!

val Activity.text_no_data_cash_flow1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow1)!!
val Fragment.text_no_data_cash_flow1: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow1)!!
val Dialog.text_no_data_cash_flow1: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow1)!!

val Activity.text_no_data_cash_flow2: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow2)!!
val Fragment.text_no_data_cash_flow2: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow2)!!
val Dialog.text_no_data_cash_flow2: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow2)!!

val Activity.text_no_data_cash_flow3: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow3)!!
val Fragment.text_no_data_cash_flow3: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow3)!!
val Dialog.text_no_data_cash_flow3: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow3)!!

val Activity.text_no_data_cash_flow4: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow4)!!
val Fragment.text_no_data_cash_flow4: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow4)!!
val Dialog.text_no_data_cash_flow4: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_cash_flow4)!!

val Activity.text_no_data_income: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_income)!!
val Fragment.text_no_data_income: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.text_no_data_income)!!
val Dialog.text_no_data_income: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_no_data_income)!!

val Activity.tvfirst: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvfirst)!!
val Fragment.tvfirst: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvfirst)!!
val Dialog.tvfirst: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvfirst)!!

val Activity.tvsecond: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvsecond)!!
val Fragment.tvsecond: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tvsecond)!!
val Dialog.tvsecond: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.tvsecond)!!
