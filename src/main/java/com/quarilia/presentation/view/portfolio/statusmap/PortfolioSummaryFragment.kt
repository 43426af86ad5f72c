/*
 * Shows one portfolio's summary screen and fills it from the view model's LiveData streams and
 * from bindSummary. onCreate registers observers for allocations, stock performance, top gainers
 * and losers, and return ratios. initView then starts the summary and allocation loads, registers
 * the mutual fund observer, picks read-only or interactive mode, and wires the clicks; onResume
 * and onPause switch auto refresh on and off. Each observer writes straight into views found
 * through requireView(). The render helpers hide every row they own before showing the rows the
 * data fills, so a shorter list leaves no stale rows. The extension properties at the end rename
 * model fields and derive figures such as the gain percentage and the stock allocation.
 */
package com.quarilia.presentation.view.portfolio.statusmap

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.quarilia.R
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.response.portfolio.MutualFund
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.AllocationItem
import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStocksFragment.LabelAxisFormatter
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioCalculationModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioMutualFundPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioStockPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.portfolio.holdings.PortfolioTopGainersLoosersModel
import com.quarilia.presentation.view.portfolio.holdings.SixMonthReturnGraphModelItem
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PortfolioSection
import com.quarilia.presentation.view.utils.ProgressBarAnimator
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.gainColor
import com.quarilia.presentation.view.utils.text.lossColor
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setHtmlString
import com.quarilia.presentation.view.utils.text.setLabelText
import com.quarilia.presentation.view.utils.text.setLossPadding
import com.quarilia.presentation.view.utils.text.setMargins
import com.quarilia.presentation.view.utils.text.setPercentageValue
import com.quarilia.presentation.view.utils.text.setPercentageWithColor
import com.quarilia.presentation.view.utils.text.setProgressDrawables
import com.quarilia.presentation.view.utils.text.setStyledString
import com.quarilia.presentation.view.utils.text.setTextColors
import com.quarilia.presentation.view.geniemanifesto.GenieManifestoDialog
import com.quarilia.presentation.view.geniemanifesto.PortfolioRecommendationSheet
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import net.cachapa.expandablelayout.ExpandableLayout
import java.text.DecimalFormat

/**
 * This is the summary tab for a single portfolio: allocation bars, value and gain bars, stock and
 * MF gainers and losers, performance ratios and a six-month return chart. portfolioDetailModel.id
 * drives the loads started here. The portfolio is kept in the arguments, so a fragment the system
 * recreates has it.
 */
class PortfolioSummaryFragment() : BaseFragment<PortfolioSummaryViewModel>(),
    View.OnClickListener {
    /**
     * The key "portfolioDetailModel" must match the one the getter below reads. On recreation the
     * system uses the no-argument constructor and restores the arguments, so no state may travel
     * only through this constructor's parameter.
     */
    constructor(portfolioDetailModel: PortfolioListResponse.Portfolio) : this() { arguments = Bundle().apply { putSerializable("portfolioDetailModel", portfolioDetailModel) } }
    /**
     * Reads and casts the argument on every access instead of caching it. requireArguments()
     * throws IllegalStateException if the fragment has no arguments, and the cast throws if the
     * stored value is missing or of another type.
     */
    private val portfolioDetailModel: PortfolioListResponse.Portfolio get() = requireArguments().getSerializable("portfolioDetailModel") as PortfolioListResponse.Portfolio

    /**
     * Logs the screen view before super.onAttach, so it runs on every attach to a host, including
     * after recreation.
     */
    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.userPortfolio,
            PortfolioSummaryFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    /**
     * Rebuilt from scratch on each allocations emission. It holds only entries with a positive
     * percentage, in the order the response lists them.
     */
    val allocationItems: MutableList<AllocationItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than during view setup adds these observers once per fragment
        // instance. They stay registered across view recreation and go away when the fragment is
        // destroyed.
        observeViewModel()
    }

    /**
     * The observers are tied to the fragment's own lifecycle, so LiveData delivers only while the
     * fragment is at least started, which on the normal path is after its view exists. Every
     * callback depends on that, because requireView() throws when there is no view.
     */
    private fun observeViewModel() {
        // Observe allocations live data
        viewModel.allocations.observe(this, Observer { response ->
            val data = response.data
            // The cast needs the payload to be an ArrayList of AllocationModel and throws
            // ClassCastException otherwise. A null or empty list goes to the "No data available"
            // branch.
            if (data != null && (data as ArrayList<AllocationModel>).size > 0) {
                // Clearing first makes each emission replace the earlier bars instead of appending
                // to them.
                allocationItems.clear()

                // Example: entries at 0.0, 12.5 and 40.0 leave two items. Zero and negative shares
                // never become bars.
                val filteredAllocations = data.filter {
                    it.percentage > 0.0
                }

                filteredAllocations.forEach {
                    if (it.percentage > 0) {
                        // it.name!! throws if a positive entry has no name. A missing category or
                        // color becomes an empty string.
                        allocationItems.add(
                            AllocationItem(
                                it.name!!,
                                it.percentage,
                                it.category ?: "",
                                it.color ?: ""
                            )
                        )
                    }
                }

                setLoading(true)
                // The wait text is hidden before the size check, and the empty branch below shows
                // it again with the no-data message.
                requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).makeViewsGone()
                // This list can be empty even when the response had rows, namely when every row
                // was filtered out. The screen then shows the no-data text instead of bars.
                if (allocationItems.size > 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).makeViewsGone()
                    renderAllocationBars(allocationItems)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).makeViewsVisible()
                    requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).text = "No data available"
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).makeViewsVisible()
                requireView().findViewById<AppCompatTextView>(R.id.text_please_wait_summary).text = "No data available"
            }
        })

        // Observe stock performance
        viewModel.stockPerformanceData.observe(this, Observer { state ->
            when (state.status) {
                // Only SUCCESS is handled. Loading and error states leave the earlier figures on
                // screen.
                ResourceStatus.SUCCESS -> {
                    state.data?.let { apiResponse ->
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_stock_gain_loss).text =
                            NumberFormatUtils.formatRupees(apiResponse.stockGainLoss.toString()).toString()
                        // The hit, day-trade and short-term ratios each go through formatRupees
                        // with a "%" suffix. A null ratio reaches the formatter as the text
                        // "null".
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_hit_ratio).text =
                            NumberFormatUtils.formatRupees(apiResponse.hitRatio.toString()) + "%"
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_day_trade_ratio).text =
                            NumberFormatUtils.formatRupees(apiResponse.dayTradeRatio.toString()) + "%"
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_short_term_ratio).text =
                            NumberFormatUtils.formatRupees(apiResponse.shortTermRatio.toString()) + "%"

                        // A null avgWin counts as 0.0 for the colour test, so it gets the gain
                        // colour. The text below, however, is built from avgWin.toString(), which
                        // is "null" when the value is absent.
                        if ((apiResponse.avgWin ?: 0.0) < 0.0) {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_win).lossColor()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_win).gainColor()
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_win).text =
                            NumberFormatUtils.formatRupees(apiResponse.avgWin.toString()) + "%"

                        // The same colouring rule applies to avgLoss: only a present negative
                        // value gets the loss colour.
                        if ((apiResponse.avgLoss ?: 0.0) < 0.0) {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_loss).lossColor()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_loss).gainColor()
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_loss).text =
                            NumberFormatUtils.formatRupees(apiResponse.avgLoss.toString()) + "%"

                        // The transactional expenses go through formatRupeeWholePart and get no
                        // "%" suffix, unlike the ratios. A null value is passed to the formatter
                        // as null through the safe call.
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_transactional_expenses).text =
                            NumberFormatUtils.formatRupeeWholePart(apiResponse.transactionalExpenses?.toString())
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_avg_trades_per_month).text =
                            NumberFormatUtils.formatRupees(apiResponse.avgTradesPerMonth.toString()).toString()
                    }
                    // Runs on every SUCCESS, even when data is null; in that case Gson writes the
                    // JSON literal null.
                    Logger.logDebug("portfolio_res_sum: ${Gson().toJson(state.data)}")
                }
                else -> {
                }
            }
        })

        // Observe top gainers and losers
        viewModel.portfolioDetails.observe(this, androidx.lifecycle.Observer {state ->
        when (state.status) {
            ResourceStatus.SUCCESS -> {
                // The stock header, its type link and the top-gainer card are hidden only when
                // gainers is an empty list and losers is null or empty. A null gainers list does
                // not equal 0, so it never triggers this hide. Nothing in this observer makes
                // these views visible again.
                state.data?.let { item ->

                    if (item.gainers?.size == 0 && (item.losers?.size ?: 0) == 0)
                    {
                        requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_label).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_type), requireView().findViewById<CardView>(R.id.layout_top_gainer))
                    }
                    // An empty losers list and a null one hide the same three loser rows. Each
                    // row's call also hides the shared view_separator, so the separator goes
                    // whenever either branch runs.
                    if (item.losers?.size == 0)
                    {
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value))
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_two).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value))
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_three).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value))


                    }
                    else if (item.losers == null)
                    {
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value))
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_two).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value))
                        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_three).makeViewsGone(requireView().findViewById<View>(R.id.view_separator), requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value))

                    }
                }
            }
            else -> {
            }
        }

    })
        // Observe portfolio return ratios
        viewModel.portfolioSummaryData.observe(this, Observer { state ->

            if (state.data?.sixMonthReturns == null)
            {
                // The summary observer has no status check, so this also runs for loading and
                // error states, where data is null and the chart is hidden. Nothing in this file
                // sets the chart or its title back to VISIBLE, and renderBarChart does not change
                // their visibility.
                requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_6months_return).visibility = View.GONE
            }
            // A missing annualised return is shown as 0.0 in the gain colour.
            val annualisedReturn = state.data?.annualisedReturn ?: 0.0
            if (annualisedReturn < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_annualised_return).lossColor()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_annualised_return).gainColor()
            }
            requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_annualised_return).text =
                NumberFormatUtils.formatRupees(annualisedReturn.toString()) + "%"

             // The two checks together cover every non-null value. A null oneYearReturn changes
             // neither colour nor text, so the earlier value stays on screen.
             if (state.data?.oneYearReturn != null && (state.data?.oneYearReturn!!) < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_1year_return).lossColor()
            } else if (state.data?.oneYearReturn != null && (state.data?.oneYearReturn!!) >= 0.0){
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_1year_return).gainColor()
            }
            state.data?.oneYearReturn?.toDouble()?.let {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_1year_return).text =
                    NumberFormatUtils.formatRupees(it.toString()) + "%"
            }

            // Null counts as not negative here, so it gets the gain colour. The text line converts
            // the nullable value with toString(), which gives "null" to formatRupees when the
            // field is absent.
            if (state.data?.maxDrawdown != null && (state.data?.maxDrawdown!!) < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_max_down).lossColor()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_max_down).gainColor()
            }
            requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_max_down).text =
                NumberFormatUtils.formatRupees((state.data?.maxDrawdown).toString()) + "%"

            // Follows the maxDrawdown rule: only a present negative value gets the loss colour,
            // and an absent value reaches formatRupees as "null".
            if (state.data?.volatility != null && (state.data?.volatility!!) < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_volatility).lossColor()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_volatility).gainColor()
            }
            requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_volatility).text =
                NumberFormatUtils.formatRupees((state.data?.volatility).toString()) + "%"

            // monthlyAvgReturn defaults to 0.0 only for the colour test. The text below formats
            // its raw toString().
            if ((state.data?.monthlyAvgReturn ?: 0.0) < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_monthly_avg_return).lossColor()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_value_monthly_avg_return).gainColor()
            }
            requireView().findViewById<AppCompatTextView>(R.id.text_value_monthly_avg_return).text =
                NumberFormatUtils.formatRupees((state.data?.monthlyAvgReturn).toString()) + "%"

            // sharpeRatio reads the model's longTermSharpRatio through the extension at the end of
            // the file.
            requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_sharpe_ratio).text =
                NumberFormatUtils.formatRupees((state.data?.sharpeRatio).toString()).toString()
            requireView().findViewById<AppCompatTextView>(R.id.text_value_portfolio_long_term_short_ratio).text =
                NumberFormatUtils.formatRupees((state.data?.monthlyAvgReturn).toString()).toString()


            // Only a non-empty list reaches renderBarChart, so its own empty check never runs from
            // here.
            if (state.data?.sixMonthReturns != null && state.data?.sixMonthReturns!!.isNotEmpty()) {
                renderBarChart(state.data?.sixMonthReturns!!)
            }

        })
    }

    /**
     * Replaces the chart's data on each call and configures the chart in place. Every item needs a
     * non-null value and month, because both are unwrapped with !!.
     */
    private fun renderBarChart(returnsGraphDetails: List<SixMonthReturnGraphModelItem>) {
        val barEntries = ArrayList<BarEntry>()
        val barColors = ArrayList<Int>()

        // This hides the chart and its title but does not return. An empty list therefore still
        // gets the full setup below, with no bars.
        if (returnsGraphDetails.isEmpty() || returnsGraphDetails.size <= 0)
        {
            requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.text_6months_return).visibility = View.GONE
        }

        for (i in returnsGraphDetails.indices) {
            // The return is formatted and then stripped of commas so the text parses as a Float.
            // The bar height carries whatever rounding formatRupeesOrZero applies. Text that still
            // does not parse throws NumberFormatException.
            val value = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupeesOrZero(
                returnsGraphDetails[i].returnValue!!.toString()
            )).toFloat()
            // Bars sit 10 x-units apart: six items land at 0, 10, 20, 30, 40 and 50. The labels
            // list is built in the same order.
            barEntries.add(BarEntry(i * 10f, value))
            // Zero counts as non-negative and gets colorSeekBarGreen. Index i of barColors matches
            // index i of barEntries, which is how BarDataSet pairs colours with bars.
            barColors.add(
                if (value < 0) ContextCompat.getColor(fragmentContext!!, R.color.colorStockAlert)
                else ContextCompat.getColor(
                    fragmentContext!!,
                    R.color.colorSeekBarGreen
                )
            )
        }

        val labels = ArrayList<String>()
        for (item in returnsGraphDetails) {
            // month!! throws for an item with no period. The labels must stay in list order,
            // because LabelAxisFormatter receives them as one list.
            labels.add(DateFormatUtils.formatMonthAndShortYear(item.month!!))
        }

        val barDataSet = BarDataSet(barEntries, "")
        // Value drawing is off on the only data set. While it stays off, the typeface, text size
        // and formatter set on BarData below have no visible effect.
        barDataSet.setDrawValues(false)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barDataSet)

        barDataSet.colors = barColors
        // The value text colour matters only if values are drawn. The x-axis labels below use the
        // same colour resource.
        barDataSet.valueTextColor = ContextCompat.getColor(fragmentContext!!, R.color.colorPortfolioLightText)
        // Get the underlying XAxis of your BarChart
        val xAxis = requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).getXAxis()

        // Set the color of the labels
        xAxis.setTextColor(
            ContextCompat.getColor(
                fragmentContext!!,
                R.color.colorPortfolioLightText
            )
        )
        // BarData wraps the single data set, and its value settings apply to every data set it
        // holds.
        val data = BarData(dataSets)
        data.setValueTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.montserrat_medium
            )
        )
        data.setValueTextSize(7f)
        data.setValueFormatter(OneDecimalFormatter()) // Custom formatter

        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).data = data
        // With force set to false, the chart treats labels.size as an approximate label count
        // rather than drawing exactly that many.
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).xAxis.setLabelCount(labels.size, false)

        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).setDrawValueAboveBar(true)

        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).description.isEnabled = false
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).isScaleEnabled = false
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).setPinchZoom(false)
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).setFitBars(false)
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).setClickable(false)

        // X-Axis customization
        val xAxis1 = requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).getXAxis()
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis1.setDrawGridLines(false)
        xAxis1.setDrawAxisLine(false)
        // The axis labels come from LabelAxisFormatter, which is built with the month labels. A
        // granularity of 1 sets the minimum interval between x-axis labels to one unit.
        xAxis1.setValueFormatter(LabelAxisFormatter(labels))
        xAxis1.setGranularity(1f)
        xAxis1.setGranularityEnabled(true) // Ensure granularity is used
        xAxis1.setLabelRotationAngle(2.2f)

        // Y-Axis customization
        val yAxis = requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).axisLeft
        yAxis.setDrawGridLines(false)
        yAxis.setDrawAxisLine(false)
        // The left axis keeps a minimum step of 10 between its values, even though its labels and
        // axis line are switched off below.
        yAxis.setGranularity(10f)

        // Add more space at the top
        yAxis.spaceTop = 2f
        yAxis.setGranularityEnabled(true)

        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).setFitBars(true)
        // Enable and configure animation
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).animateY(2500)

        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).legend.isEnabled = false
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).description = null
        // Both y axes are drawn without labels or axis lines, so only the bars and the month
        // labels carry text.
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).axisLeft.setDrawLabels(false)
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).axisRight.setDrawLabels(false)
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).axisLeft.setDrawAxisLine(false)
        requireView().findViewById<BarChart>(R.id.bar_chart_6month_return).axisRight.setDrawAxisLine(false)

    }

    class OneDecimalFormatter: ValueFormatter() {
        private val format = DecimalFormat("###,###,##0.0")
    }

    /**
     * Rebuilds the allocation list view by view. It empties ll_portfolio_bubble first, so repeated
     * calls replace the rows rather than stacking them. It then inflates one
     * allocation_progress_item per entry.
     */
    private fun renderAllocationBars(items: List<AllocationItem>) {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_portfolio_bubble).removeAllViews()

        items.forEach { item ->
            val progressItemView = layoutInflater.inflate(R.layout.allocation_progress_item, null) as View
            val labelText = progressItemView.findViewById<View>(R.id.text_label_allocation_name) as TextView
            val progressBar = progressItemView.findViewById<View>(R.id.progress_allocation_value) as ProgressBar
            val percentageText = progressItemView.findViewById<View>(R.id.text_pf_percentage) as TextView

            labelText.text = item.name
            // The percentage prints through Float.toString, so 12.5 shows as "12.5%" and 40 as
            // "40.0%".
            percentageText.text = "${item.percentage}%"

            // createProgressDrawable receives item.category, which the extension at the end of the
            // file maps to the item's color.
            progressBar.progressDrawable = createProgressDrawable(item.category)

            progressBar.minimumHeight = 10
            // The progress target is getActivityColor applied to the truncated percentage; for
            // example, 12.9 becomes 12 before the call.
            ProgressBarAnimator.animateProgress(progressBar, getActivityColor(item.percentage.toInt()))
            // Rows are added in list order, so the bar order on screen follows the response order.
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_portfolio_bubble).addView(progressItemView)

        }
    }


    override fun onPause() {
        super.onPause()
        // Auto refresh stops on every pause and starts again in onResume, so it runs only while
        // the fragment is resumed.
        viewModel.disableAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
        // Stock performance is requested again on every resume, including the first. The request
        // is keyed by the tradeCount of the portfolio held in the arguments.
        viewModel.loadStockPerformance(portfolioDetailModel.tradeCount)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_portfolio_summary
    }

    /**
     * Inflates the same layout that getLayoutId reports, so the two must change together.
     * attachToRoot is false because the fragment manager attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_portfolio_summary, container, false)
    }

    override fun initView() {
        // The loads here are keyed by tradeCount from the arguments, while auto refresh reads
        // tradeCount from the host activity's portfolioDetailModel. That cast needs
        // PortfolioActivity as the host and throws otherwise.
        viewModel.loadPortfolioSummary(portfolioDetailModel.tradeCount)
        viewModel.setAutoRefresh((activity as PortfolioActivity).portfolioDetailModel.tradeCount)
        // setupShowListener registers a new mutual fund observer on each call, so a second call
        // adds a second observer on the same LiveData.
        setupShowListener()

        // The request carries the fixed type "PortfolioAllocation", the tradeCount, an empty third
        // field and the default portfolio id from sessionPrefs. Integer.parseInt throws
        // NumberFormatException if that id does not read as an integer.
        viewModel.loadBubbleChart(BubbleChartRequest(
            "PortfolioAllocation", portfolioDetailModel.tradeCount, "", Integer.parseInt(sessionPrefs.getDefaultPortfolioId(0).toString())
        )
        )

            // Read-only mode applies when the label text contains "live" (case-sensitive; a null
            // label becomes "null") or when quantity is 1. In that mode the three detail rows stop
            // reacting, and the arrows, the improve card and the cash card are hidden.
            if (portfolioDetailModel.label.toString().contains("live") || portfolioDetailModel.quantity == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_stock_detail).isEnabled = false
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_mf_detail).isEnabled = false
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_portfolio_detail).isEnabled = false

            requireView().findViewById<AppCompatTextView>(R.id.image_stock_arrow).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow), requireView().findViewById<AppCompatTextView>(R.id.image_portfolio_arrow), requireView().findViewById<View>(R.id.card_improve_portfolio),requireView().findViewById<CardView>(R.id.cl_cash_in_hand))
        } else {

            // The interactive branch re-enables the rows and shows the arrows and the cash card.
            // It does not touch card_improve_portfolio, which keeps the visibility the layout
            // gives it.
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_stock_detail).isEnabled = true
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_mf_detail).isEnabled = true
            requireView().findViewById<ConstraintLayout>(R.id.cl_clickable_portfolio_detail).isEnabled = true

            requireView().findViewById<AppCompatTextView>(R.id.image_stock_arrow).makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow), requireView().findViewById<AppCompatTextView>(R.id.image_portfolio_arrow), requireView().findViewById<CardView>(R.id.cl_cash_in_hand))
        }

        // All eight views share this fragment as their listener, and onClick tells them apart by
        // id. cl_portfolio_allocation has no branch there, so its clicks do nothing.
        requireView().findViewById<AppCompatTextView>(R.id.image_portfolio_arrow).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.image_stock_arrow).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cl_portfolio_allocation).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_portfolio_bubble).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_type).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_mf_header_type).setOnClickListener(this)
        requireView().findViewById<View>(R.id.card_improve_portfolio).setOnClickListener(this)

        // The improve card is an included layout, so its title and description are looked up
        // inside it rather than on the root view.
        requireView().findViewById<View>(R.id.card_improve_portfolio).findViewById<AppCompatTextView>(R.id.tv_card_title).text = getString(R.string.text_improve_your_portfolio)
        requireView().findViewById<View>(R.id.card_improve_portfolio).findViewById<AppCompatTextView>(R.id.tv_card_description).text = getString(R.string.text_improve_portfolio_description)

        // The gain and loss text colours are applied on every API level. Only the progress
        // drawables below are gated by version.
        requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value2).setTextColors(requireContext(), R.color.colorChipGreen, requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value2),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value2),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value2))

        // SDK_INT greater than P means API 29 and up. On API 28 and below, the gainer and loser
        // bars keep the drawable from the layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {// Above Android P (API level 28)
            requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_one).setProgressDrawables(R.drawable.bg_custom_portfolio_progressbar_gain, requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_two), requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_three))
        }
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value2).setTextColors(requireContext(), R.color.colorChipRed, requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value2), requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value2),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value2))

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {// Above Android P (API level 28)
            requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_one).setProgressDrawables(R.drawable.bg_custom_portfolio_progressbar_loss, requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_two), requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_three))
        }
        requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value2).setTextColors(requireContext(), R.color.colorChipGreen, requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value2),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value2),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value2))
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {// Above Android P (API level 28)
            requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_one).setProgressDrawables(R.drawable.bg_custom_portfolio_progressbar_gain, requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_two), requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_three))
        }
        requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value2).setTextColors(requireContext(), R.color.colorChipRed, requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value2), requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value2), requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value2))
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {// Above Android P (API level 28)
            requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_one).setProgressDrawables(R.drawable.bg_custom_portfolio_progressbar_loss, requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_two), requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_three))
        }

        // The tip icons get lambdas of their own instead of going through the onClick dispatch
        // used above.
        setupNavigationClicks()
    }


    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.image_stock_arrow -> {
                // The arrow text follows the panel's state: a collapsed panel expands and shows
                // VIEW LESS, and an expanded one collapses and shows VIEW MORE. Label and panel
                // stay paired as long as nothing else expands these layouts.
                if (!requireView().findViewById<ExpandableLayout>(R.id.expand_view_stock_details).isExpanded) {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_stock_details).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.image_stock_arrow).text = "VIEW LESS"
                } else {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_stock_details).collapse()
                    requireView().findViewById<AppCompatTextView>(R.id.image_stock_arrow).text = "VIEW MORE"
                }
            }

            // Uses the stock arrow's toggle, applied to the portfolio details panel.
            R.id.image_portfolio_arrow -> {
                if (!requireView().findViewById<ExpandableLayout>(R.id.expand_view_portfolio_details).isExpanded) {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_portfolio_details).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.image_portfolio_arrow).text = "VIEW LESS"
                } else {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_portfolio_details).collapse()
                    requireView().findViewById<AppCompatTextView>(R.id.image_portfolio_arrow).text = "VIEW MORE"
                }
            }

            // Uses the stock arrow's toggle, applied to the mutual fund panel.
            R.id.image_mutual_fund_arrow -> {
                if (!requireView().findViewById<ExpandableLayout>(R.id.expand_view_mf_details).isExpanded) {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_mf_details).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow).text = "VIEW LESS"
                } else {
                    requireView().findViewById<ExpandableLayout>(R.id.expand_view_mf_details).collapse()
                    requireView().findViewById<AppCompatTextView>(R.id.image_mutual_fund_arrow).text = "VIEW MORE"
                }
            }

            R.id.ll_portfolio_bubble -> {
                // The bundle key is "AllocationModel", but the value is the host activity's
                // portfolioDetailModel, not this fragment's argument.
                val bundle = Bundle().apply {
                    putSerializable(
                        "AllocationModel",
                        (activity as PortfolioActivity).portfolioDetailModel
                    )
                }
                navigator.openGenieMfDetailInvest(fragmentContext, bundle)
            }

            // Tab switches go through the host activity, so both header links need
            // PortfolioActivity as the host.
            R.id.text_stocks_header_type -> {
                (activity as PortfolioActivity).showStocksTab()
            }
            R.id.text_mf_header_type ->
            {
                (activity as PortfolioActivity).showMutualFundsTab()
            }

            R.id.card_improve_portfolio -> {
                // Any login status other than customerLoginKey opens the login dialog with From
                // set to ShowSignUp instead of the manifesto.
                if (sessionPrefs.loginStatus != AppConstants.customerLoginKey) {
                    val bundle = bundleOf("From" to "ShowSignUp")
                    navigator.openLoginDialog(
                        context, bundle,
                        true
                    )
                } else {
                    // The manifesto dialog's back icon dismisses it and hands over to
                    // PortfolioRecommendationSheet.
                    val recommendationFragment = GenieManifestoDialog.create(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                            val genieRecommendationSheet = PortfolioRecommendationSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                // The sheet's loaded recommendation ("1") and its template ("2")
                                // open the genie portfolio screen as "genie" and
                                // "genie_recommended"; other data is ignored.
                                override fun onObjectSelected(requestCode: Int, data: Any) {
                                    // Both keys must be present and of the right types. The casts
                                    // to Parcelable and Serializable are non-null, so a missing or
                                    // mistyped entry throws before navigation.
                                    if (data is Map<*, *>) {
                                        val bundle = Bundle().apply {
                                            putParcelable("genie", data["1"] as Parcelable)
                                            putSerializable("genie_recommended", data["2"] as java.io.Serializable)
                                        }
                                        navigator.openGeniePortfolio(fragmentContext, bundle)
                                    }
                                }
                            },"")
                            genieRecommendationSheet.show(requireActivity().supportFragmentManager, "")
                        }

                        override fun onMessageSelected(data: String) {
                            // Messages other than the two QA tags are ignored.
                            if (data == GenieManifestoDialog.enableQaTag) {
                                navigator.openPortfolioSelectionPdfImport(requireContext())
                            }else if(data == GenieManifestoDialog.onboardingQaTag){
                                navigator.openQaOnBoarding(requireContext())
                            }
                        }

                    })
                    recommendationFragment.show(requireActivity().supportFragmentManager, "login_dialog")
                }
            }
        }
    }

    /**
     * Fills the value, gain, stock, mutual fund, cash and top-mover sections from one
     * PortfolioSummary. Any exception is caught and printed, so a failure partway leaves earlier
     * sections updated and later ones unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun bindSummary(it: PortfolioSummary) {
        try {
            // currentValue.toString() is never empty, because a null value gives "null". This
            // assignment therefore always runs, and formattedCurrentValue replaces its text
            // further down.
            if (it.currentValue.toString().isNotEmpty())
                requireView().findViewById<AppCompatTextView>(R.id.text_pfolio_value).text = NumberFormatUtils.formatRupeeWholePart(it.currentValue.toString())

            // allocation is a non-null Double from the extension, so this check always passes. For
            // example, cashAllocation 12.5 gives 87.5, and no cash summary gives 100.0. The same
            // text is written again further down.
            if (it.allocation.toString().isNotEmpty())
                requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_allocation).text =  NumberFormatUtils.formatRupeesOrZero(it.allocation.toString()) + "%"

            // gainPercent and gainAmt default to 0.0 when absent. gain and gainAmt both come from
            // totalReturn, so the amount shown and the sign test agree.
            val gainPercent = it.gainPercentage ?: 0.0
            val gainAmt = it.gainAmount ?: 0.0
            val gain = it.totalGain ?: 0.0
            // A negative total return uses styled text and loss padding. Zero or a positive return
            // uses label text and the standard margins.
            if (gain < 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin).setStyledString(NumberFormatUtils.formatRupeeWholePart(gainAmt.toString()))
                // The percentage is wrapped as "(" + formatted + "%)", with no leading space,
                // unlike the top-mover rows.
                requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin_percent).setStyledString("(${NumberFormatUtils.formatRupeesOrZero(gainPercent.toString())}%)")
                requireView().findViewById<AppCompatTextView>(R.id.text_label_portfolio_performance).setLossPadding()
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_label_portfolio_performance).setMargins()
                requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin).setLabelText(NumberFormatUtils.formatRupeeWholePart(gainAmt.toString()))
                requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin_percent).setLabelText("(${NumberFormatUtils.formatRupeesOrZero(gainPercent.toString())}%)")
            }


            // From here on, assignments replace earlier text. text_pfolio_value ends with
            // formattedCurrentValue and text_portfolio_margin with formattedGain, while the
            // styling applied above stays.
            requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_value).text = it.formattedCurrentValue
            requireView().findViewById<AppCompatTextView>(R.id.text_pfolio_value).text = it.formattedCurrentValue
            requireView().findViewById<AppCompatTextView>(R.id.text_investment_value).text = it.formattedInvestedValue

            requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_allocation).text = NumberFormatUtils.formatRupeesOrZero(it.allocation.toString()) + "%"
            requireView().findViewById<AppCompatTextView>(R.id.text_label_total_portfolio_percentage_value).text = it.formattedGain
            requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin).text = it.formattedGain
            // Loss or gain colour is decided by whether the formatted text contains a minus sign,
            // not by the number itself.
            if (it.formattedGain.contains("-"))
                requireView().findViewById<AppCompatTextView>(R.id.text_label_total_portfolio_percentage).lossColor()
            else
                requireView().findViewById<AppCompatTextView>(R.id.text_label_total_portfolio_percentage).gainColor()


            // text_label_total_portfolio_percentage gets its text as HTML from
            // totalGainPercentage, after its colour was set above.
            requireView().findViewById<AppCompatTextView>(R.id.text_label_total_portfolio_percentage).setHtmlString(it.totalGainPercentage)

            // setPercentageValue replaces the bracketed percentage written above with
            // totalGainPercentage. With no cost basis, that value is 0.0 formatted.
            requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_margin_percent).setPercentageValue(it.totalGainPercentage)


            // The mutual fund card appears only when the fund's allocation is above zero. A null
            // fund or a null allocation hides it.
            val cashBalanceData: MutualFund? = it.mutualFund
            val cashBalance = cashBalanceData?.allocation ?: 0.0
            if (cashBalance > 0.0) {
                requireView().findViewById<CardView>(R.id.cl_mutual_fund).makeViewsVisible()
                val cashInHand = it.mutualFund?.cashInHand ?: 0.0
                requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_value).text =
                    NumberFormatUtils.formatRupeeWholePart(cashInHand.toString()).toString()
                val changeInCash = it.mutualFund?.changePercentage ?: 0.0
                requireView().findViewById<AppCompatTextView>(R.id.text_mf_margin_percent).text = "(${
                    NumberFormatUtils.formatRupeesOrZero(
                        changeInCash.toString()
                    )
                }%)"
                val dailyChangeInCash = it.mutualFund?.change ?: 0.0
                // The daily change uses formatRupeeWholeStrict, while the cash in hand above uses
                // formatRupeeWholePart.
                requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin).text =
                    NumberFormatUtils.formatRupeeWholeStrict(dailyChangeInCash.toString())
                        .toString()
                requireView().findViewById<AppCompatTextView>(R.id.text_mf_allocation).text = "${
                    NumberFormatUtils.formatRupeesOrZero(
                        cashBalance.toString()
                    )
                }%"
                // A negative percentage or a negative daily change colours both figures as a loss.
                // For example, change -50 with changePercentage 0.0 still counts as a loss.
                if (changeInCash < 0 || dailyChangeInCash < 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_margin_percent).lossColor()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin)
                        .lossColor()
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_performance).setLossPadding()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_performance).setMargins()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_margin_percent).gainColor()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mutual_fund_margin).gainColor()
                }
            } else requireView().findViewById<CardView>(R.id.cl_mutual_fund).makeViewsGone()

            // The larger of current and invested value fills its bar to 100, and the other bar is
            // scaled against it. Current 1,200 and invested 1,000 give 83 for invested and 100 for
            // the portfolio. Current 800 and invested 1,000 give 80 for the portfolio and 100 for
            // invested. Equal values, including both 0, give 100 and 100.
            val netValue = it.currentValue ?: 0.0
            val investedValue = it.investedValue ?: 0.0
            if (netValue > investedValue) {
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_investment_value_progress), (investedValue/netValue * 100).toInt())
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_portfolio_value_progress), 100)
            } else if (netValue < investedValue) {
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_portfolio_value_progress), (netValue/investedValue * 100).toInt())
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_investment_value_progress), 100)

            } else {
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_portfolio_value_progress), 100)
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_investment_value_progress), 100)
            }

            val portfolioGain = it.dayGain ?: 0.0
            // Loss is again decided by a minus sign in formattedGain, and the loss branch flips
            // gain to positive: gain -200 on invested 1,000 passes 20 to getActivityColor. With
            // investedValue 0, the division yields Infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0 rather than throwing.
            if (it.formattedGain.contains("-")) {
                requireView().findViewById<ProgressBar>(R.id.text_label_total_portfolio_percentage_progress).progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_custom_portfolio_progressbar_loss)
                requireView().findViewById<ProgressBar>(R.id.text_label_total_portfolio_percentage_progress).minimumHeight = 10
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_total_portfolio_percentage_progress), getActivityColor((((gain*-1)/investedValue)*100).toInt()))
            }
            else
                ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.text_label_total_portfolio_percentage_progress), getActivityColor(((gain/investedValue)*100).toInt()))

            // The stocks extension at the end of the file returns null only when marketValue is
            // missing. In that case the stock card is left as it was.
            val previousDayData = it.stocks
            if (previousDayData != null) {
                // A zero stock allocation hides the card, but its figures are still written.
                if(previousDayData.allocation == 0.0){
                    requireView().findViewById<CardView>(R.id.cl_stock).makeViewsGone()
                }else{
                    requireView().findViewById<CardView>(R.id.cl_stock).makeViewsVisible()
                }

                requireView().findViewById<AppCompatTextView>(R.id.text_stock_value).text =
                    NumberFormatUtils.formatRupeeWholePart(previousDayData.currentValue.toString())
                // The branch is chosen by changePercentage, which the extension derives from
                // change and the previous value. It has the same sign as change whenever the
                // previous value is positive.
                if (previousDayData.changePercentage < 0.0) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_margin).setStyledString(
                        NumberFormatUtils.formatRupeeWholeStrict(previousDayData.change.toString())
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_margin_percent).setPercentageWithColor(
                        NumberFormatUtils.formatRupeesOrZero(previousDayData.changePercentage.toString()),
                        R.color.colorStockAlert
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_performance).setLossPadding()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_margin).setLabelText(
                        NumberFormatUtils.formatRupeeWholeStrict(previousDayData.change.toString())
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_margin_percent).setPercentageWithColor(
                        NumberFormatUtils.formatRupeesOrZero(previousDayData.changePercentage.toString()),
                        R.color.colorSeekBarGreen
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_performance).setMargins()
                }
                // The allocation passes through setHtmlString as the formatted value followed by
                // "%".
                requireView().findViewById<AppCompatTextView>(R.id.text_stock_allocation).setHtmlString(NumberFormatUtils.formatRupeesOrZero(previousDayData.allocation.toString()) + "%")

            }

            val investmentSummary = it.cash
            // The cash figures are filled only when a cash summary exists. The allocation goes
            // through formatNumberUs rather than the rupee formatters.
            if (investmentSummary != null) {
                requireView().findViewById<AppCompatTextView>(R.id.text_cash_value).text =
                    NumberFormatUtils.formatRupeeWholeStrict(investmentSummary.amount.toString())
                requireView().findViewById<AppCompatTextView>(R.id.text_cash_in_hand_allocation).text =
                    NumberFormatUtils.formatNumberUs(investmentSummary.allocation) + "%"
            }

            // The stocks header is hidden when both lists are empty or both are null; one null and
            // one empty list match neither test. Nothing in bindSummary shows the header again.
            if (it.topStockGainers?.size == 0 && it.topStockLosers?.size == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_label).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_type), requireView().findViewById<CardView>(R.id.layout_top_gainer))
            }
            if (it.topStockGainers == null && it.topStockLosers == null) {
                requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_label).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_stocks_header_type), requireView().findViewById<CardView>(R.id.layout_top_gainer))
            }
            // Each list is rendered on its own. A null list leaves that half of the card as it
            // was, while an empty list hides its container inside the render method.
            val stockGainers = it.topStockGainers
            if (stockGainers != null) {
                renderStockGainers(stockGainers)
            }
            val stockLosers = it.topStockLosers
            if (stockLosers != null) {
                renderStockLosers(stockLosers)
            }

            // Mutual fund movers follow the stock rule, hiding text_mf_header_label, its type link
            // and cl_mf_looser_gainer.
            if (it.topMfGainers?.size == 0 && it.topMfLosers?.size == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_mf_header_label).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_mf_header_type), requireView().findViewById<CardView>(R.id.cl_mf_looser_gainer))
            }
            if (it.topMfGainers == null && it.topMfLosers == null) {
                requireView().findViewById<AppCompatTextView>(R.id.text_mf_header_label).makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_mf_header_type), requireView().findViewById<CardView>(R.id.cl_mf_looser_gainer))
            }
            val mfGainers = it.topMfGainers
            if (mfGainers != null) {
                renderMutualFundGainers(
                    mfGainers
                )
            }
            val mfLosers = it.topMfLosers
            if (mfLosers != null) {
                renderMutualFundLosers(mfLosers)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows up to three gainers in fixed rows. Every row is hidden first, then rows one to three
     * are shown and filled in list order, and entries past the third are ignored. The bar fill is
     * fixed by rank at 100, 75 and 65, not by the size of the gain. For example, two gainers show
     * rows one and two and leave row three hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun renderStockGainers(stocks: List<PortfolioSummary.GainerItem>) {
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_one).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_one),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_two).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_two),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_three).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_three),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value2))

        if(stocks.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_gainer_stocks).makeViewsGone()
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_gainer_stocks).makeViewsVisible()
        }

        // The when has no else, so index 3 and above fall through with no effect.
        stocks.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_one).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_one),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_one).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    // The percentage text starts with a space and is wrapped in brackets: " (" +
                    // the formatted changePercentage + "%)".
                    val gainPercent = " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_one_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_one), 100)
                }
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_two).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_two),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_two).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_two_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_two), 75)
                }
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_three).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_three),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_gainer_three).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_gainer_three_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_gainer_three), 65)
                }
            }
        }
    }

    /**
     * Uses the gainers' scheme on the loser rows, plus view_separator, which all three rows share.
     * Hiding any row hides the separator and showing any row shows it, so it is visible whenever
     * at least one loser is listed.
     */
    @SuppressLint("SetTextI18n")
    private fun renderStockLosers(stocks: List<PortfolioSummary.HoldingLoser>) {
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_one),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_two).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_two),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_three).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_three),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value2))

        if(stocks.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_looser_stocks).makeViewsGone()
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_looser_stocks).makeViewsVisible()
        }

        stocks.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_one),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_one_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_one), 100)
                }
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_two).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_two),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_two).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_two_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_two), 75)
                }
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_three).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_three),requireView().findViewById<View>(R.id.view_separator),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_stock_looser_three).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_stock_looser_three_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_stock_looser_three), 65)
                }
            }
        }
    }

    /**
     * Uses the stock gainers' fixed three-row scheme on the mutual fund rows and
     * cl_top_gainer_mfs. An empty list hides that container.
     */
    @SuppressLint("SetTextI18n")
    private fun renderMutualFundGainers(stocks: List<PortfolioSummary.GainerItem>) {
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_one).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_one),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_two).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_two),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_three).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_three),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value2))
        
        if(stocks.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_gainer_mfs).makeViewsGone()
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_gainer_mfs).makeViewsVisible()
        }

        stocks.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_one).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_one),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_one).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_one_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_one), 100)
                }
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_two).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_two),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_two).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_two_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_two), 75)
                }
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_three).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_three),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_gainer_three).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_three_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_gainer_three), 65)
                }
            }
        }
    }

    /**
     * Mirrors the stock losers on the mutual fund rows, with view_mf_separator shared by all three
     * rows. The first row's figures live in the text_mf_gainer_looser_value views.
     */
    @SuppressLint("SetTextI18n")
    private fun renderMutualFundLosers(stocks: List<PortfolioSummary.HoldingLoser>) {
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_one).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_one),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_two).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_two),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value2))
        requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_three).makeViewsGone(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_three),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value2))
        
        if(stocks.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_looser_mfs).makeViewsGone()
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.cl_top_looser_mfs).makeViewsVisible()
        }

        stocks.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_one).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_one),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_one).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_gainer_looser_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_one), 100)
                }
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_two).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_two),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_two).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_two_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_two), 75)
                }
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_three).makeViewsVisible(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_three),requireView().findViewById<View>(R.id.view_mf_separator),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value),requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value2))
                    requireView().findViewById<AppCompatTextView>(R.id.text_label_mf_looser_three).text = item.name
                    val gainAmt = NumberFormatUtils.formatRupeeWholePart(item.change.toString())
                    val gainPercent =
                        " (${NumberFormatUtils.formatRupeesOrZero(item.changePercentage.toString())}%)"
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value).text = gainAmt.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.text_mf_looser_three_value2).text = gainPercent
                    ProgressBarAnimator.animateProgress(requireView().findViewById<ProgressBar>(R.id.progress_mf_looser_three), 65)
                }
            }
        }
    }



    // Observes the mutual fund performance ratios
    fun setupShowListener() {
        // Only SUCCESS updates the mutual fund hit ratio, short-term ratio, average win and
        // average loss. A null average gets the gain colour and reaches formatRupees as "null".
        viewModel.mutualFundPerformanceData.observe(this, Observer { state ->
            when (state.status) {
                ResourceStatus.SUCCESS -> {
                    state.data?.let { performance ->
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_hit_ratio).text =
                            NumberFormatUtils.formatRupees(performance.hitRatio.toString()) + "%"
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_short_term_ratio).text =
                            NumberFormatUtils.formatRupees(performance.shortTermRatio.toString()) + "%"

                        if ((performance.avgWin ?: 0.0) < 0.0) {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win).lossColor()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win).gainColor()
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_win).text =
                            NumberFormatUtils.formatRupees(performance.avgWin.toString()) + "%"

                        if ((performance.avgLoss ?: 0.0) < 0.0) {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss).lossColor()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss).gainColor()
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.text_value_mf_avg_loss).text =
                            NumberFormatUtils.formatRupees(performance.avgLoss.toString()) + "%"
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Each tips icon opens TipsBottomSheet for the portfolio details screen with a section name
     * and an index. The two summary icons differ only in index, 0 and 1. Results go to
     * IgnoredTipsResult, so nothing comes back to this fragment.
     */
    private fun setupNavigationClicks() {
        requireView().findViewById<AppCompatImageView>(R.id.image_tips_summary).setOnClickListener {
            val tipsBottomSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.PORTFOLIO_DETAILS.type,
                PortfolioSection.SUMMARY.name,
                0,
                IgnoredTipsResult
            )
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(R.id.image_tips_summary_second).setOnClickListener {
            val tipsBottomSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.PORTFOLIO_DETAILS.type,
                PortfolioSection.SUMMARY.name,
                1,
                IgnoredTipsResult
            )
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(R.id.image_tips_mutual_funds).setOnClickListener {
            val tipsBottomSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.PORTFOLIO_DETAILS.type,
                PortfolioSection.MUTUAL_FUNDS.name,
                0,
                IgnoredTipsResult
            )
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(R.id.image_tips_stocks).setOnClickListener {
            val tipsBottomSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.PORTFOLIO_DETAILS.type,
                PortfolioSection.STOCKS.name,
                0,
                IgnoredTipsResult
            )
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
    }

    fun setLoading(isVisible: Boolean) {
    }
}

// The portfolio's figures under the names this screen shows them by.

/** Shows no result: the tips sheet closes itself. */
private object IgnoredTipsResult : ObjectDialogListener {
    /**
     * Unlike the listener in onClick, this does not dismiss the sheet when it is shown.
     */
    override fun onSheetShown(sheet: BottomSheetDialogFragment) {}

    override fun onObjectSelected(position: Int, obj: Any) {}
}

/**
 * These one-line extensions only rename fields. If PortfolioSummary declares a member with the
 * same name, Kotlin calls the member and ignores the extension.
 */
private val PortfolioSummary.investedValue: Double? get() = costBasis
private val PortfolioSummary.dayGain: Double? get() = dayChange
private val PortfolioSummary.totalGain: Double? get() = totalReturn
/**
 * gainAmount and totalGain read the same field.
 */
private val PortfolioSummary.gainAmount: Double? get() = totalReturn

/** The total return as a percentage of the invested amount (null when nothing is invested). */
private val PortfolioSummary.gainPercentage: Double?
    get() = costBasis?.takeIf { it != 0.0 }?.let { (totalReturn ?: 0.0) / it * 100 }

/**
 * Example: costBasis 1,000 and totalReturn 250 give 25.0, which is then formatted here. A null or
 * zero cost basis makes gainPercentage null, and this falls back to 0.0.
 */
private val PortfolioSummary.totalGainPercentage: String
    get() = NumberFormatUtils.formatRupeesOrZero((gainPercentage ?: 0.0).toString())

/**
 * A null cost basis shows as 0.0 formatted.
 */
private val PortfolioSummary.formattedInvestedValue: String
    get() = NumberFormatUtils.formatRupeeWholePart((costBasis ?: 0.0).toString())

/**
 * The sign checks in bindSummary look for a minus sign in this text, so its format decides between
 * the gain and loss colours.
 */
private val PortfolioSummary.formattedGain: String get() = formattedTotalReturn

/** The invested share of the portfolio: everything but the cash in hand. */
private val PortfolioSummary.allocation: Double get() = 100.0 - (cashSummary?.cashAllocation ?: 0.0)

private val PortfolioSummary.mutualFund: MutualFund? get() = fund
private val PortfolioSummary.cash: PortfolioSummary.CashSummary? get() = cashSummary
private val PortfolioSummary.CashSummary.amount: Double get() = cashInHand
private val PortfolioSummary.CashSummary.allocation: Double get() = cashAllocation

/** The stock holdings: their market value and today's change, and their share of the portfolio. */
private class StockHoldings(val currentValue: Double, val change: Double, val changePercentage: Double, val allocation: Double)

/**
 * Example: marketValue 1,100, dayChange 100 and currentValue 2,200 give a previous value of 1,000,
 * changePercentage 10.0 and allocation 50.0. A zero previous value or a zero total yields 0.0
 * instead of dividing, and a missing dayChange counts as 0.0.
 */
private val PortfolioSummary.stocks: StockHoldings?
    get() {
        /**
         * No marketValue means no stock holdings at all, and bindSummary then skips the stock
         * card.
         */
        val value = marketValue ?: return null
        val change = dayChange ?: 0.0
        val previous = value - change
        val total = currentValue ?: 0.0
        return StockHoldings(
            value,
            change,
            if (previous != 0.0) change / previous * 100 else 0.0,
            if (total != 0.0) value / total * 100 else 0.0
        )
    }

/**
 * The stock movers come from topGainers and topLosers, and the mutual fund movers from
 * recentGainers and recentLosers.
 */
private val PortfolioSummary.topStockGainers: List<PortfolioSummary.GainerItem>? get() = topGainers
private val PortfolioSummary.topStockLosers: List<PortfolioSummary.HoldingLoser>? get() = topLosers
private val PortfolioSummary.topMfGainers: List<PortfolioSummary.GainerItem>? get() = recentGainers
private val PortfolioSummary.topMfLosers: List<PortfolioSummary.HoldingLoser>? get() = recentLosers

/**
 * name and change stay nullable, so an absent change reaches the formatters as "null".
 * changePercentage is non-null.
 */
private val PortfolioSummary.GainerItem.name: String? get() = displayName
private val PortfolioSummary.GainerItem.change: Double? get() = netChange
private val PortfolioSummary.GainerItem.changePercentage: Double get() = percentChange
private val PortfolioSummary.HoldingLoser.name: String? get() = displayName
private val PortfolioSummary.HoldingLoser.change: Double? get() = netChange
private val PortfolioSummary.HoldingLoser.changePercentage: Double get() = percentChange

private val PortfolioStockPerformanceModel.stockGainLoss: Double? get() = totalGainLossPercent
private val PortfolioStockPerformanceModel.avgWin: Double? get() = avgWinPercent
private val PortfolioStockPerformanceModel.avgLoss: Double? get() = avgLossPercent
private val PortfolioStockPerformanceModel.avgTradesPerMonth: Double? get() = avgTradePerMonth

private val PortfolioMutualFundPerformanceModel.avgWin: Double? get() = avgWinPercent
private val PortfolioMutualFundPerformanceModel.avgLoss: Double? get() = avgLossPercent

/**
 * Only the size and null-ness of these lists are used in this file.
 */
private val PortfolioTopGainersLoosersModel.gainers: List<Any>? get() = topGainers
private val PortfolioTopGainersLoosersModel.losers: List<Any>? get() = topLosers

/**
 * sharpeRatio reads longTermSharpRatio, and sixMonthReturns reads sixMonthReturnGraph, the list
 * the chart is built from.
 */
private val PortfolioCalculationModel.maxDrawdown: Double? get() = maxDrawDown
private val PortfolioCalculationModel.monthlyAvgReturn: Double? get() = monthlyAverageReturn
private val PortfolioCalculationModel.sharpeRatio: Double? get() = longTermSharpRatio
private val PortfolioCalculationModel.sixMonthReturns: List<SixMonthReturnGraphModelItem>? get() = sixMonthReturnGraph

/**
 * Both are nullable, but renderBarChart unwraps them with !!, so every item in a non-empty list
 * needs a value and a period.
 */
private val SixMonthReturnGraphModelItem.returnValue: Float? get() = value
private val SixMonthReturnGraphModelItem.month: String? get() = period

/** An allocation bar: its share and the colour it is drawn in. */
private val AllocationItem.percentage: Float get() = count
/**
 * category returns color, so createProgressDrawable in renderAllocationBars receives the colour
 * string. As with the other extensions, a member of the same name on AllocationItem would be used
 * instead.
 */
private val AllocationItem.category: String get() = color
