/*
 * Shows a stock's financial statements as bar charts, each with two bar series and a row of
 * per-period value labels beneath it, and lets the user switch between annual and quarterly
 * periods. Observers registered in onCreate cache the financial result in financialsBundle and the
 * IBES result in detailsData. They then call the render methods, which choose a list from each
 * bundle according to reportPeriod. Each render method builds two bar series, passes them to
 * drawBarChart when they hold entries, and always passes them to a matching draw…Graph method that
 * builds the label row. A period button click sets reportPeriod and redraws every cached chart
 * without reloading anything. After each financial emission the code clicks the first period
 * button, so annual is the period shown after every financial load.
 */
package com.quarilia.presentation.view.stocks.details.charts

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.github.mikephil.charting.charts.BarChart
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.stocks.details.models.DetailsData
import com.quarilia.presentation.view.stocks.details.models.QuoteRecord
import com.quarilia.presentation.view.stocks.details.models.MetricBundle
import com.quarilia.presentation.view.stocks.details.models.Metric
import com.quarilia.presentation.view.stocks.details.models.QuoteBundle
import com.quarilia.presentation.view.stocks.details.models.QuoteEntry
import com.quarilia.presentation.view.stocks.details.models.QuoteGroup
import com.quarilia.presentation.view.stocks.details.models.QuoteItem
import com.quarilia.presentation.view.stocks.details.models.QuoteSet
import com.quarilia.presentation.view.stocks.details.models.QuoteSummary
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.StockDetailTab
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_stock_detail_financial.*

class StockDetailFinancialFragment() : BaseFragment<StockDetailsViewModel>(), View.OnClickListener {
    // The stock is kept in the arguments, so a fragment the system recreates has it.
    constructor(selectedAsset: AssetListResponse.AssetItem) : this() { arguments = Bundle().apply { putSerializable("selectedAsset", selectedAsset) } }
    // The asset is read back from the arguments on every access. requireArguments throws when the
    // fragment was created with the no-argument constructor and no arguments were set. The cast
    // expects the object that the secondary constructor stored under "selectedAsset".
    val selectedAsset: AssetListResponse.AssetItem get() = requireArguments().getSerializable("selectedAsset") as AssetListResponse.AssetItem

    // After a period button is clicked this holds ReportPeriod.ANNUAL.name or
    // ReportPeriod.QAUTER.name. The render methods compare it only with ANNUAL, so null and QAUTER
    // both take their second branch.
    private var reportPeriod: String? = null
    // Cache the last successful bundle per endpoint
    var financialsBundle: FinancialsBundle? = null
    // Set from each IBES SUCCESS emission that carries data. onClick reads its metrics, quoteSet,
    // bundle and groups to redraw the four IBES charts after a period switch.
    var detailsData: DetailsData? = null

    override fun getLayoutId(): Int = R.layout.fragment_stock_detail_financial

    // Every view model load passes the asset's title as the ticker, and each call site skips its
    // load when the title is null.
    private val AssetListResponse.AssetItem.identifierTicker: String? get() = title
    // The result is compared with "LightTheme", "DarkTheme" and "GameTheme" in the colour
    // switches. Any other string matches no branch, and the theme-specific colours stay unset.
    private fun PreferenceHelper.getTheme() = getThemeName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers use the fragment itself as lifecycle owner and are registered once per
        // fragment instance, not once per created view.
        observeViewModel()
    }

    // Starts the estimates load, labels and wires the two period buttons, sets up the
    // statement-type menu and its two options, then clicks the default period and the default
    // option. The info icons are wired last.
    override fun initView() {
        if (selectedAsset.identifierTicker != null) {
            // The estimates result only toggles whether card_values and card_type are shown. It
            // draws no chart.
            viewModel.loadIbesEstimates(selectedAsset.identifierTicker!!)
        }
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).text =
            getString(R.string.text_quarterly)
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector).text =
            getString(R.string.text_annual)

        // These assignments run after the pair above and overwrite it. The first button therefore
        // reads annual and the second quarterly, which matches onClick: the first button sets
        // ANNUAL and the second sets QAUTER.
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).text =
            getString(R.string.text_annual)
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector).text =
            getString(R.string.text_quarterly)

        // Both period buttons use this fragment as their listener, and onClick tells them apart by
        // view id.
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).setOnClickListener(this)
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector).setOnClickListener(this)

        // The card works as a closed menu. Tapping it shows the sheet with the two statement
        // options and hides the card until an option is picked.
        card_type.setOnClickListener {
            sheet.visibility = View.VISIBLE
            card_type.visibility = View.GONE
        }

        // First option: it puts the option's text on fabMenu, starts the financial load, shows the
        // balance sheet, income and cash-flow containers, and hides the four IBES sections.
        tvfirst.setOnClickListener {
            // INVISIBLE hides the sheet but, unlike GONE, keeps its space in the layout.
            sheet.visibility = View.INVISIBLE
            card_type.visibility = View.VISIBLE
            fabMenu.text = tvfirst.text.toString()
            if (selectedAsset.identifierTicker != null) {
                // The result arrives through financialLiveData. Its observer caches the result,
                // draws it and then clicks the first period button.
                viewModel.loadFinancials(selectedAsset.identifierTicker!!)
            }
            ViewUtils.makeViewsVisible(
                cl_balance_sheet,
                cl_income,
                cl_cash_flows
            )
            ViewUtils.makeViewsGone(
                cl_cashFlowSheet,
                cl_valuationsheet,
                cl_balanceSheet,
                cl_IncomeSheet
            )
        }
        // Second option: it starts the IBES load, hides cl_balance_sheet and cl_income, and shows
        // the cash-flow, valuation, balance and income sheet sections. cl_cash_flows is made
        // visible under both options.
        tvsecond.setOnClickListener {
            sheet.visibility = View.INVISIBLE
            card_type.visibility = View.VISIBLE
            fabMenu.text = tvsecond.text.toString()
            if (selectedAsset.identifierTicker != null) {
                // The result arrives through ibesLiveData and is drawn at once by the four IBES
                // render methods, using whatever reportPeriod is current.
                viewModel.loadIbesData(selectedAsset.identifierTicker!!)
            }
            ViewUtils.makeViewsGone(cl_balance_sheet, cl_income)
            ViewUtils.makeViewsVisible(
                cl_cashFlowSheet,
                cl_valuationsheet,
                cl_balanceSheet,
                cl_IncomeSheet,
                cl_cash_flows
            )
        }
        // Default selection: first period button and first statement tab
        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).performClick()

        // This runs after the period click, so reportPeriod is already ANNUAL before any financial
        // data can reach a render method. The first statement group is what the screen opens on.
        tvfirst.performClick()

        setupFinanceIconClicks()

    }

    // Each of the three info icons opens the same tips sheet for the stock-details page and the
    // FINANCIAL tab. They differ only in selectionIndex (0, 1 or 2) and in the dismiss listener
    // class passed with it.
    private fun setupFinanceIconClicks() {
        img_info_first
            .setOnClickListener {
                val bottomSheet = TipsBottomSheet.newInstanceBasic(
                    pageType = ScreenDestination.STOCK_DETAILS.type,
                    tabName = StockDetailTab.FINANCIAL.name,
                    selectionIndex = 0,
                    listener = DismissListenerOne()
                )
                // The sheet is shown on the activity's fragment manager, not on this fragment's
                // child manager, and the tag is empty.
                bottomSheet.show(requireActivity().supportFragmentManager, "")
            }

        img_info_second
            .setOnClickListener {
                val bottomSheet = TipsBottomSheet.newInstanceBasic(
                    pageType = ScreenDestination.STOCK_DETAILS.type,
                    tabName = StockDetailTab.FINANCIAL.name,
                    selectionIndex = 1,
                    listener = DismissListenerTwo()
                )
                bottomSheet.show(requireActivity().supportFragmentManager, "")
            }

        img_info_third
            .setOnClickListener {
                val bottomSheet = TipsBottomSheet.newInstanceBasic(
                    pageType = ScreenDestination.STOCK_DETAILS.type,
                    tabName = StockDetailTab.FINANCIAL.name,
                    selectionIndex = 2,
                    listener = DismissListenerThree()
                )
                bottomSheet.show(requireActivity().supportFragmentManager, "")
            }

    }

    // Both branches set reportPeriod and then redraw each cached part that is present. They then
    // pass the clicked button first, and the other button inside an array, to
    // ViewUtils.setOneToManyRadioSelector together with the theme name. Before any load has
    // succeeded both caches are null and nothing is redrawn.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rd_btn_one_selector -> {
                // When a chart has no data, the chart library draws its no-data text. An empty
                // string draws nothing. This branch clears that text on all seven charts.
                graph_assets_vs_liabilities
                    .setNoDataText("")
                graph_revenue_vs_profit_trend
                    .setNoDataText("")
                graph_operating_vs_investing
                    .setNoDataText("")

                graph_operating_vs_investing_1
                    .setNoDataText("")
                graph_operating_vs_investing_2
                    .setNoDataText("")
                graph_operating_vs_investing_3
                    .setNoDataText("")
                graph_operating_vs_investing_4
                    .setNoDataText("")
                // This must be set before the redraws below, because each render method reads
                // reportPeriod to choose between its two lists.
                reportPeriod = ReportPeriod.ANNUAL.name
                AppLogger.logDebug("finance_swith2: $reportPeriod")
                // Each part is redrawn only when it is non-null. A part missing from the last
                // cached bundle leaves its chart as it was.
                financialsBundle?.let { bundle ->
                    bundle.financialData?.let { renderBalanceSheet(it) }
                }
                financialsBundle?.let { bundle ->
                    bundle.ratingData?.let { renderRevenueProfit(it) }
                }
                financialsBundle?.let { bundle ->
                    bundle.forecastData?.let { renderForecastRevenue(it) }
                }

                // The IBES charts use detailsData, which is filled only after the second statement
                // option has been picked and its load has succeeded.
                detailsData?.let { data ->
                    data.metrics?.let { renderCashFlowPerShare(it) }
                }
                detailsData?.let { data ->
                    data.quoteSet?.let { renderRoeRoa(it) }
                }
                detailsData?.let { data ->
                    data.bundle?.let { renderNetAssetValue(it) }
                }
                detailsData?.let { data ->
                    data.groups?.let { renderRevenueNetIncome(it) }
                }
                ViewUtils.setOneToManyRadioSelector(
                    layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector),
                    arrayOf<RadioButton>(
                        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector)
                    ),
                    preferenceHelper.getTheme()
                )

            }

            R.id.rd_btn_two_selector -> {
                // This branch clears the no-data text on the three financial charts only. The four
                // IBES charts keep the empty text set by the first button, which initView always
                // clicks first.
                graph_assets_vs_liabilities
                    .setNoDataText("")
                graph_revenue_vs_profit_trend
                    .setNoDataText("")
                graph_operating_vs_investing
                    .setNoDataText("")
                // QAUTER is the enum entry used for quarterly. The render methods never compare
                // against it directly; anything that is not ANNUAL selects their second list.
                reportPeriod = ReportPeriod.QAUTER.name
                AppLogger.logDebug("finance_swith1: $reportPeriod")
                financialsBundle?.let { bundle ->
                    bundle.financialData?.let { renderBalanceSheet(it) }
                }
                financialsBundle?.let { bundle ->
                    bundle.ratingData?.let { renderRevenueProfit(it) }
                }
                financialsBundle?.let { bundle ->
                    bundle.forecastData?.let { renderForecastRevenue(it) }
                }

                detailsData?.let { data ->
                    data.metrics?.let { renderCashFlowPerShare(it) }
                }
                detailsData?.let { data ->
                    data.quoteSet?.let { renderRoeRoa(it) }
                }
                detailsData?.let { data ->
                    data.bundle?.let { renderNetAssetValue(it) }
                }
                detailsData?.let { data ->
                    data.groups?.let { renderRevenueNetIncome(it) }
                }
                ViewUtils.setOneToManyRadioSelector(
                    layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_selector),
                    arrayOf<RadioButton>(
                        layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector)
                    ),
                    preferenceHelper.getTheme()
                )

            }
        }
    }

    private fun observeViewModel() {
        // On SUCCESS the bundle is cached. Each of the three financial charts is then drawn only
        // when both of its lists, the annual one and the quarterly one, are non-empty. Other
        // statuses draw nothing here.
        viewModel.financialLiveData.observe(this) { res: ResponseWrapper<FinancialsBundle> ->
            when (res.status) {
                ResourceStatus.SUCCESS -> {
                    // The cache is replaced only when data is non-null, so a SUCCESS without data
                    // keeps the earlier bundle for later redraws.
                    res.data?.let { financialsBundle = it }
                    val balanceAnnual = res.data?.financialData?.metrics
                    val balanceQuarterly = res.data?.financialData?.actuals
                    // Example: 5 metrics with an empty actuals list skips this call. In that case
                    // the chart is drawn only by the button click below, which uses the annual
                    // list.
                    if (!balanceAnnual.isNullOrEmpty() && !balanceQuarterly.isNullOrEmpty()) {
                        financialsBundle?.financialData?.let { renderBalanceSheet(it) }
                    }
                    if (!res.data?.ratingData?.ratings.isNullOrEmpty() && !res.data?.ratingData?.targets.isNullOrEmpty()) {
                        financialsBundle?.ratingData?.let { renderRevenueProfit(it) }
                    }
                    if (!res.data?.forecastData?.incomes.isNullOrEmpty() && !res.data?.forecastData?.valuations.isNullOrEmpty()) {
                        financialsBundle?.forecastData?.let { renderForecastRevenue(it) }
                    }
                }

                else -> {}
            }
            // This runs for every emission, whatever its status. It forces the period back to
            // ANNUAL, redraws all cached financial charts (including any just drawn above) and
            // redraws the IBES charts from detailsData.
            layout_stock_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_one_selector).performClick()
        }
        // On SUCCESS the data is cached and each non-null part is drawn straight away with the
        // current reportPeriod. Unlike the financial observer, this one clicks no period button
        // afterwards, so a quarterly selection stays in effect.
        viewModel.ibesLiveData.observe(this) { res: ResponseWrapper<DetailsData> ->
            when (res.status) {
                ResourceStatus.SUCCESS -> {
                    res.data?.let { detailsData = it }
                    res.data?.metrics?.let { renderCashFlowPerShare(it) }
                    res.data?.quoteSet?.let { renderRoeRoa(it) }
                    res.data?.bundle?.let { renderNetAssetValue(it) }
                    res.data?.groups?.let { renderRevenueNetIncome(it) }

                }

                else -> {}
            }
        }
        // The status is not checked; only the shape of the data decides whether card_values and
        // card_type are shown.
        viewModel.ibesEstimatesLiveData.observe(this) { res: ResponseWrapper<DetailsData> ->
            // Cards are hidden only when the estimates list is present but empty
            if (res.data?.bundle?.quotes != null && res.data?.bundle?.quotes.isNullOrEmpty()) {
                ViewUtils.makeViewsInvisible(card_values)
                ViewUtils.makeViewsInvisible(card_type)
            } else {
                // This branch is reached when data, bundle or quotes is null, or when the quotes
                // list has entries.
                ViewUtils.makeViewsVisible(card_values)
                ViewUtils.makeViewsVisible(card_type)
            }
        }
        viewModel.observeTabSwitch()

        // "NSE" and "BSE" both start the same financial load for the asset's title, and any other
        // string starts nothing. The data is asserted non-null before the first comparison.
        viewModel.getTickerState().observe(this) { res: ResponseWrapper<String> ->
            if (res.data!! == "NSE") {
                if (selectedAsset.identifierTicker != null) {
                    viewModel.loadFinancials(selectedAsset.identifierTicker!!)
                }
            } else if (res.data == "BSE" && selectedAsset.identifierTicker != null) {
                viewModel.loadFinancials(selectedAsset.identifierTicker!!)
            }
        }
    }


    // Builds the assets and liabilities series. The annual period reads metrics.metrics; any other
    // period reads metrics.actuals. Each item's fiscalYear and period give the two bar heights,
    // with 0 for null. Both series get exactly one entry per item, and drawBalanceGraph relies on
    // this when it indexes them together.
    private fun renderBalanceSheet(metrics: FinancialMetricsBundle) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        // The entry count, later used as the x-axis maximum. It is 0 when the chosen list is null.
        var xAxisEntrylength = 0
        // The x value of the first entry. Entries step by 10, so three items get x = 10, 20 and
        // 30. drawBarChart's groupBars call moves them to x = i + 0.3 and i + 0.7, so these values
        // never reach the screen.
        var xValue = 10f
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.metrics?.size ?: 0
            metrics.metrics?.forEachIndexed { index, quoteEntry: ForecastMetric ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                // index starts at 0 and each step adds one label, so add(index, …) appends. Label
                // i therefore lines up with bar group i.
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.actuals?.size ?: 0
            metrics.actuals?.forEachIndexed { index, quoteEntry: ActualMetric ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        }


        // These names are data set labels only; drawBarChart turns the chart legend off.
        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "Assets")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "Liabilities")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // Both lists are filled in step, so this is true only when the chosen list is null or
        // empty. The no-data text then replaces the chart and drawBarChart is not called.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsInvisible(graph_assets_vs_liabilities)
            ViewUtils.makeViewsVisible(text_no_data_balance_sheet)

        } else {
            ViewUtils.makeViewsGone(text_no_data_balance_sheet)
            ViewUtils.makeViewsVisible(graph_assets_vs_liabilities)
            drawBarChart(graph_assets_vs_liabilities, months, data, xAxisEntrylength, set1, set2)
        }
        // This runs in both cases. With no entries, the label row is cleared and left empty.
        drawBalanceGraph(yVals1, yVals2)
    }

    // In the annual period each quote gives price as the net asset value bar and change as the net
    // debt bar, with 0 for null. A null element still adds two zero-height bars and a label
    // formatted from an empty name.
    private fun renderNetAssetValue(metrics: QuoteBundle) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.quotes?.size ?: 0
            var xValue = 10f
            metrics.quotes?.forEachIndexed { index, quoteEntry: QuoteSummary? ->
                val barX1: Float = quoteEntry?.price?.toFloat() ?: 0f
                val barX2: Float = quoteEntry?.change?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYearFromMonthYear(quoteEntry?.name ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.records?.size ?: 0
            metrics.records?.forEach { }
        }


        // set1 holds the price values and set2 the change values, and
        // drawOperatingVsInvesting3Graph prints them in that order, one above the other.
        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "NetAssetValue")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "NetDebt")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // This is true only when the chosen list is null or empty, and then the no-data text
        // replaces graph_operating_vs_investing_3.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsVisible(text_no_data_cash_flow3)
            ViewUtils.makeViewsInvisible(graph_operating_vs_investing_3)

        } else {
            ViewUtils.makeViewsGone(text_no_data_cash_flow3)
            ViewUtils.makeViewsVisible(graph_operating_vs_investing_3)
            drawBarChart(graph_operating_vs_investing_3, months, data, xAxisEntrylength, set1, set2)
        }
        // This runs whether or not the chart was drawn, so an empty result also empties
        // ll_operating_vs_investing_graph_detail_3.
        drawOperatingVsInvesting3Graph(yVals1, yVals2)
    }

    // Has the same shape as renderBalanceSheet. The annual period reads incomes and any other
    // period reads valuations, with fiscalYear and period as the two bar heights. The output goes
    // to graph_operating_vs_investing and its row from drawOperatingVsInvestingGraph.
    private fun renderForecastRevenue(metrics: ForecastBundle) {

        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        var xValue = 10f
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.incomes?.size ?: 0
            metrics.incomes?.forEachIndexed { index, quoteEntry: ForecastIncome ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.valuations?.size ?: 0
            metrics.valuations?.forEachIndexed { index, quoteEntry: ForecastValuation ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        }


        // These data set labels are the same ones renderRevenueProfit uses. The legend is hidden,
        // so they do not appear on screen.
        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "Revenue")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "Profit Trend")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // The chart is drawn only when the chosen list has at least one item. Otherwise
        // text_no_data_cash_flow is shown in its place.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsVisible(text_no_data_cash_flow)
            ViewUtils.makeViewsInvisible(graph_operating_vs_investing)

        } else {
            ViewUtils.makeViewsGone(text_no_data_cash_flow)
            ViewUtils.makeViewsVisible(graph_operating_vs_investing)
            drawBarChart(graph_operating_vs_investing, months, data, xAxisEntrylength, set1, set2)
        }
        drawOperatingVsInvestingGraph(yVals1, yVals2)
    }

    // A single-series chart: only yVals1 is filled, from each Metric's value. yVals2 stays empty,
    // so set2 adds no bars. drawOperatingVsInvesting1Graph reads only the first list, so the empty
    // second list is never indexed.
    private fun renderCashFlowPerShare(metrics: MetricBundle) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.metrics?.size ?: 0
            var xValue = 10f
            metrics.metrics?.forEachIndexed { index, quoteEntry: Metric ->
                val barX1: Float = quoteEntry.value.toFloat()
                months.add(index, DateFormatUtils.formatMonthAndShortYearFromMonthYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.items?.size ?: 0
            metrics.items?.forEach { }
        }


        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "Cash Flow Per Share")
        // This set is always empty, so groupBars has no second bar to place in any group.
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "cashFlowPerShare")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // Since yVals2 is always empty here, the decision depends only on whether yVals1 has
        // entries.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsVisible(text_no_data_cash_flow1)
            ViewUtils.makeViewsInvisible(graph_operating_vs_investing_1)

        } else {
            ViewUtils.makeViewsGone(text_no_data_cash_flow1)
            ViewUtils.makeViewsVisible(graph_operating_vs_investing_1)
            drawBarChart(graph_operating_vs_investing_1, months, data, xAxisEntrylength, set1, set2)
        }
        // The label row is rebuilt on every call, even when there are no entries to show.
        drawOperatingVsInvesting1Graph(yVals1, yVals2)
    }

    // The annual period reads ratings and any other period reads targets, with fiscalYear and
    // period as the two bar heights and 0 for null. The output goes to
    // graph_revenue_vs_profit_trend and its row from drawIncomeGraph.
    private fun renderRevenueProfit(metrics: RatingBundle) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        var xValue = 10f
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.ratings?.size ?: 0
            metrics.ratings?.forEachIndexed { index, quoteEntry: FinancialMetric ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.targets?.size ?: 0
            metrics.targets?.forEachIndexed { index, quoteEntry: TargetMetric ->
                val barX1: Float = quoteEntry.fiscalYear?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.period?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYear(quoteEntry.label ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        }


        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "Revenue")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "Profit Trend")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // Both lists are filled in step, so this is true only when the chosen list is null or
        // empty. text_no_data_income then replaces the chart.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsInvisible(graph_revenue_vs_profit_trend)
            ViewUtils.makeViewsVisible(text_no_data_income)

        } else {
            ViewUtils.makeViewsVisible(graph_revenue_vs_profit_trend)
            ViewUtils.makeViewsGone(text_no_data_income)
            drawBarChart(graph_revenue_vs_profit_trend, months, data, xAxisEntrylength, set1, set2)
        }
        // drawIncomeGraph indexes both lists with the same i, which works because both lists get
        // one entry per item above.
        drawIncomeGraph(yVals1, yVals2)
    }

    // The annual period reads quotes and any other period reads records. Here change feeds the
    // first series, labelled Revenue, and price feeds the second, labelled NetIncome. That is the
    // reverse of the field order in renderNetAssetValue and renderRoeRoa.
    private fun renderRevenueNetIncome(metrics: QuoteGroup) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        var xValue = 10f
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.quotes?.size ?: 0
            metrics.quotes?.forEachIndexed { index, quoteEntry: QuoteItem ->
                val barX1: Float = quoteEntry.change?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.price?.toFloat() ?: 0f
                // Labels come from each item's name through the month-year formatter, the same
                // formatter used by the other IBES render methods.
                months.add(index, DateFormatUtils.formatMonthAndShortYearFromMonthYear(quoteEntry.name ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.records?.size ?: 0
            metrics.records?.forEachIndexed { index, quoteEntry: QuoteRecord ->
                val barX1: Float = quoteEntry.change?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.price?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYearFromMonthYear(quoteEntry.name ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        }


        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "Revenue")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "NetIncome")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // This is true only when the chosen list is null or empty. text_no_data_cash_flow4 is then
        // shown in place of graph_operating_vs_investing_4.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsVisible(text_no_data_cash_flow4)
            ViewUtils.makeViewsInvisible(graph_operating_vs_investing_4)

        } else {
            ViewUtils.makeViewsGone(text_no_data_cash_flow4)
            ViewUtils.makeViewsVisible(graph_operating_vs_investing_4)
            drawBarChart(graph_operating_vs_investing_4, months, data, xAxisEntrylength, set1, set2)
        }
        drawOperatingVsInvesting4Graph(yVals1, yVals2)
    }

    // In the annual period each entry's price goes to the "ROA" set and its change to the "ROE"
    // set, with 0 for null. drawOperatingVsInvesting2Graph prints both values with a percent sign.
    private fun renderRoeRoa(metrics: QuoteSet) {
        var months = ArrayList<String>()
        val yVals1 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        val yVals2 = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        var xAxisEntrylength = 0
        if (reportPeriod == ReportPeriod.ANNUAL.name) {
            xAxisEntrylength = metrics.entries?.size ?: 0
            var xValue = 10f
            metrics.entries?.forEachIndexed { index, quoteEntry: QuoteEntry ->
                val barX1: Float = quoteEntry.price?.toFloat() ?: 0f
                val barX2: Float = quoteEntry.change?.toFloat() ?: 0f
                months.add(index, DateFormatUtils.formatMonthAndShortYearFromMonthYear(quoteEntry.name ?: ""))
                yVals1.add(com.github.mikephil.charting.data.BarEntry(xValue, barX1))
                yVals2.add(com.github.mikephil.charting.data.BarEntry(xValue, barX2))
                xValue += 10f
            }
        } else {
            xAxisEntrylength = metrics.records?.size ?: 0
            metrics.records?.forEach { }
        }


        val set1 = com.github.mikephil.charting.data.BarDataSet(yVals1, "ROA")
        val set2 = com.github.mikephil.charting.data.BarDataSet(yVals2, "ROE")
        val data = com.github.mikephil.charting.data.BarData(set1, set2)
        // This is true only when the chosen list is null or empty, and then the chart is swapped
        // for text_no_data_cash_flow2.
        if (yVals1.size <= 0 && yVals2.size <= 0) {
            ViewUtils.makeViewsVisible(text_no_data_cash_flow2)
            ViewUtils.makeViewsInvisible(graph_operating_vs_investing_2)

        } else {
            ViewUtils.makeViewsGone(text_no_data_cash_flow2)
            ViewUtils.makeViewsVisible(graph_operating_vs_investing_2)
            drawBarChart(graph_operating_vs_investing_2, months, data, xAxisEntrylength, set1, set2)
        }
        drawOperatingVsInvesting2Graph(yVals1, yVals2)
    }

    /**
     * Drawing all the required Graph Customize attributes like Axis data, colors, tuning params etc
     */
    private fun drawBarChart(
        chart: BarChart,
        months: List<String>,
        data: com.github.mikephil.charting.data.BarData,
        xAxisEntrylength: Int,
        set1: com.github.mikephil.charting.data.BarDataSet,
        set2: com.github.mikephil.charting.data.BarDataSet
    ) {
        // The description, pinch zoom and scaling are off, so the user cannot zoom the chart away
        // from the fixed axis range set below.
        chart.setDescription(null)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)

        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)

        // Bars grow upward over 2500 ms every time a chart is drawn, including on every period
        // switch.
        chart.animateY(2500)

        // The library's LargeValueFormatter shortens large bar values with magnitude suffixes.
        // Setting it on the data applies it to both sets.
        data.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter())
        // The data must be assigned before the barData calls below, because they read the chart's
        // current data back.
        chart.data = data

        // The bar width must be set before getGroupWidth, which adds it up. With two sets, bar
        // width 0.4, group space 0.2 and bar space 0, the group width is 0.2 + 2 × 0.4 = 1.0. The
        // maximum is therefore the entry count; for example, 5 entries give 5.0.
        chart.barData.setBarWidth(0.4f)
        chart.xAxis.setAxisMinimum(0f)
        chart.xAxis.setAxisMaximum(chart.barData.getGroupWidth(.2f, 0f) * xAxisEntrylength)
        // Repositions each pair of entries from x = 0: group i spans [i, i + 1], with its two bars
        // centred at i + 0.3 and i + 0.7. This overrides the 10, 20, … x values the render methods
        // assigned.
        chart.groupBars(0f, 0.2f, 0f)
        chart.setDrawValueAboveBar(true)
        // Tapping a bar highlights nothing.
        chart.data.setHighlightEnabled(false)
        // invalidate only schedules a redraw. The axis and colour settings below are therefore in
        // place before the chart is next drawn.
        chart.invalidate()
        val l = chart.legend
        // The legend is off. The colours are explained by the layout's own legend views, which the
        // draw…Graph methods recolour under DarkTheme.
        l.setEnabled(false)
        val xAxis = chart.xAxis
        // Granularity 1 with centred labels draws the label for index i in the middle of group i,
        // between i and i + 1.
        xAxis.setGranularity(1f)
        xAxis.setGranularityEnabled(true)
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawGridLines(false)
        // With these settings each group is exactly 1.0 wide, so this sets the same maximum as the
        // group-width call above.
        xAxis.setAxisMaximum(xAxisEntrylength.toFloat())
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)
        // Maps index i to months[i]. months holds one label per entry, in group order.
        xAxis.setValueFormatter(com.github.mikephil.charting.formatter.IndexAxisValueFormatter(months))


        val rightAxis = chart.axisRight
        rightAxis.setEnabled(false)

        val leftAxis = chart.axisLeft
        leftAxis.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter())
        leftAxis.setDrawGridLines(true)
        // Leaves 35% of the axis range free above the tallest bar, so the value label drawn above
        // that bar fits.
        leftAxis.setSpaceTop(35f)

        // LightTheme and GameTheme use identical colours. An unmatched theme name leaves set1's
        // colour and every text colour at the library defaults.
        when (preferenceHelper.getTheme()) {
            "LightTheme" -> {
                set1.setColor(ContextCompat.getColor(mContext!!, R.color.colorAccentInverse))
                set1.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                chart.xAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                set2.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                leftAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
            }
            "DarkTheme" -> {
                set1.setColor(ContextCompat.getColor(mContext!!, R.color.colorWhite))
                set1.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                chart.xAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorWhite))
                set2.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorWhite))
                leftAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorWhite))
            }
            "GameTheme" -> {
                set1.setColor(ContextCompat.getColor(mContext!!, R.color.colorAccentInverse))
                set1.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                chart.xAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                set2.setValueTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
                leftAxis.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorPortfolioLightText))
            }
        }
        // set2 always uses barGraphColor, the same colour given to the second value in each label
        // row.
        set2.setColor(ContextCompat.getColor(mContext!!, R.color.barGraphColor))
    }


    // Fills ll_balance_graph_detail with one vertical column per bar group, showing the
    // first-series value above the second-series value. peRatioEntries is read with the same index
    // as entries, so it must hold at least entries.size items.
    private fun drawBalanceGraph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        // Earlier columns are removed first, so each redraw replaces the row instead of adding
        // more columns to it.
        if (ll_balance_graph_detail.childCount > 0) {
            ll_balance_graph_detail.removeAllViews()
        }
        // Every column gets weight 1.0 and weightSum is set to the entry count, so the weights add
        // up exactly to weightSum. No entries gives a weightSum of 0 and an empty row.
        ll_balance_graph_detail.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_balance_graph_detail.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            // One LayoutParams object is shared by both TextViews in the column.
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            // setTextAppearance(int) exists only from API 23 (M); older releases need the form
            // that takes a Context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            // Only the first value's colour depends on the theme. Under DarkTheme this branch also
            // colours text_assets_legend and text_liabilities_legend white, repeating that for
            // every column.
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            // The second value always uses barGraphColor, matching the colour drawBarChart gives
            // set2.
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            // The label is the bar's y value, which is the field the render method took from the
            // item.
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            coloumnValueElementPrice.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // Writes the rupee-in-crores caption to text_cash_flow_value_in. The caption is written
        // even when the row is empty.
        text_cash_flow_value_in.text =
            HtmlCompat.fromHtml("All values in <b>${"\u20b9"}</b> Crs.", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    // Uses the same column layout as drawBalanceGraph, but fills ll_income_graph_detail for the
    // revenue-versus-profit chart. Both lists must be at least as long as entries.
    private fun drawIncomeGraph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        // Clearing first keeps a period switch from leaving the previous period's columns in the
        // row.
        if (ll_income_graph_detail.childCount > 0) {
            ll_income_graph_detail.removeAllViews()
        }
        ll_income_graph_detail.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_income_graph_detail.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    // DarkTheme recolours the same two legend views that drawBalanceGraph colours,
                    // not views specific to this chart.
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            coloumnValueElementPrice.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This method writes the caption to text_balance_value_in.
        text_balance_value_in.text =
            HtmlCompat.fromHtml("All values in <b>${"\u20b9"}</b> Crs.", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    // Uses the same column layout, filling ll_operating_vs_investing_graph_detail for the forecast
    // chart drawn by renderForecastRevenue.
    private fun drawOperatingVsInvestingGraph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        if (ll_operating_vs_investing_graph_detail.childCount > 0) {
            ll_operating_vs_investing_graph_detail.removeAllViews()
        }
        // Weights of 1.0 per column add up exactly to this weightSum.
        ll_operating_vs_investing_graph_detail.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_operating_vs_investing_graph_detail.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            coloumnValueElementPrice.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This method writes the caption to text_income_value_in.
        text_income_value_in.text =
            HtmlCompat.fromHtml("All values in <b>${"\u20b9"}</b> Crs.", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    // Uses the same column layout, filling ll_operating_vs_investing_graph_detail_4 for
    // renderRevenueNetIncome. The first value comes from change and the second from price.
    private fun drawOperatingVsInvesting4Graph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        if (ll_operating_vs_investing_graph_detail_4.childCount > 0) {
            ll_operating_vs_investing_graph_detail_4.removeAllViews()
        }
        ll_operating_vs_investing_graph_detail_4.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_operating_vs_investing_graph_detail_4.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            // The first value is the Revenue bar, which renderRevenueNetIncome fills from each
            // item's change.
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            coloumnValueElementPrice.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This method writes the caption to text_cash_flow_value_in_4.
        text_cash_flow_value_in_4.text =
            HtmlCompat.fromHtml("All values in <b>${"\u20b9"}</b> Crs.", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    // Uses the same column layout, filling ll_operating_vs_investing_graph_detail_3 for
    // renderNetAssetValue. The first value comes from price and the second from change.
    private fun drawOperatingVsInvesting3Graph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        if (ll_operating_vs_investing_graph_detail_3.childCount > 0) {
            ll_operating_vs_investing_graph_detail_3.removeAllViews()
        }
        ll_operating_vs_investing_graph_detail_3.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_operating_vs_investing_graph_detail_3.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            // Null quotes reach this method as zero-height bars, so they still get a column here.
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            coloumnValueElementPrice.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This method writes the caption to text_cash_flow_value_in_3.
        text_cash_flow_value_in_3.text =
            HtmlCompat.fromHtml("All values in <b>${"\u20b9"}</b> Crs.", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    // Fills ll_operating_vs_investing_graph_detail_1 for renderCashFlowPerShare. Its second list
    // is always empty and is never indexed here, so only entries sets the column count.
    private fun drawOperatingVsInvesting1Graph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        if (ll_operating_vs_investing_graph_detail_1.childCount > 0) {
            ll_operating_vs_investing_graph_detail_1.removeAllViews()
        }
        ll_operating_vs_investing_graph_detail_1.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_operating_vs_investing_graph_detail_1.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            // The second TextView gets a colour but never any text.
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            // Only the first series is labelled for this graph
            coloumnValueElement.text =
                NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)
            // The empty second TextView is still added, so each column has the same two-row
            // structure as in the other tables.
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This chart shows no currency caption: the text is emptied on every redraw.
        text_cash_flow_value_in_1.text = ""
    }

    // Fills ll_operating_vs_investing_graph_detail_2 for renderRoeRoa, with the ROA value above
    // the ROE value. Both lists must be at least as long as entries.
    private fun drawOperatingVsInvesting2Graph(
        entries: ArrayList<com.github.mikephil.charting.data.BarEntry>,
        peRatioEntries: ArrayList<com.github.mikephil.charting.data.BarEntry>
    ) {

        if (ll_operating_vs_investing_graph_detail_2.childCount > 0) {
            ll_operating_vs_investing_graph_detail_2.removeAllViews()
        }
        ll_operating_vs_investing_graph_detail_2.weightSum = entries.size.toFloat()
        for (i in entries.indices) {
            val addLyoutColumn = LinearLayout(context)
            val linearLayoutParamsl = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            addLyoutColumn.layoutParams = linearLayoutParamsl
            addLyoutColumn.orientation = LinearLayout.VERTICAL
            ll_operating_vs_investing_graph_detail_2.addView(addLyoutColumn)

            val coloumnValueElement = TextView(context)
            val coloumnValueElementPrice = TextView(context)
            val textlayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            coloumnValueElement.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElementPrice.gravity = Gravity.CENTER_HORIZONTAL
            coloumnValueElement.textSize = 9f
            coloumnValueElementPrice.textSize = 9f
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                coloumnValueElement.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
                coloumnValueElementPrice.setTextAppearance(
                    mContext!!,
                    R.style.OswaldBoldTextView
                )
            } else {
                coloumnValueElement.setTextAppearance(R.style.OswaldBoldTextView)
                coloumnValueElementPrice.setTextAppearance(R.style.OswaldBoldTextView)

            }
            coloumnValueElement.layoutParams = textlayout
            coloumnValueElementPrice.layoutParams = textlayout
            when (preferenceHelper.getTheme()) {
                "LightTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
                "DarkTheme" -> {
                    text_assets_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    text_liabilities_legend.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorWhite
                        )
                    )
                }
                "GameTheme" -> {
                    coloumnValueElement.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.colorAccentInverse
                        )
                    )
                }
            }
            coloumnValueElementPrice.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    R.color.barGraphColor
                )
            )
            // Both values get a percent sign after the formatted number. This is the only label
            // row that adds one.
            coloumnValueElement.text =
                "${NumberFormatUtils.formatRupeeWholeFromFloat(entries[i].y)}%"
            coloumnValueElementPrice.text =
                "${NumberFormatUtils.formatRupeeWholeFromFloat(peRatioEntries[i].y)}%"
            addLyoutColumn.addView(coloumnValueElement)
            addLyoutColumn.addView(coloumnValueElementPrice)
        }
        // This chart shows no currency caption: the text is emptied on every redraw.
        text_cash_flow_value_in_2.text = ""
    }
}
