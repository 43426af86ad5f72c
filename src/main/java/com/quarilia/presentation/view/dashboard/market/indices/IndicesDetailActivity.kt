/*
 * Shows the detail screen for one market index passed in as a serialized IndicesModel extra: live
 * price and change, intraday and yearly range bars, a returns table, contributor and constituent
 * lists, and a line chart for a chosen time frame. initView reads the extra, builds the adapters,
 * wires every click to onClick and fires the view-model loads, while observeViewModel, called from
 * onCreate, routes each LiveData result into applyStockDetails, the adapters or drawLineChart. The
 * mutable indice model is the shared state: selectDuration writes its timeFrame, and
 * requestDetailData, styleChart, drawLineChart, setChartColors and the graph-detail navigation
 * read it. Adding to a watchlist runs fetchWatchlists, then observeWatchlists, an optional picker,
 * addToWatchlist and finally observeAddToMultipleDynamicWatchlists. Auto refresh in the view model
 * is switched on in onResume and off in onPause.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.data.cloud.request.ConstituentsRequest
import com.quarilia.data.cloud.request.ContributorsRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.AddToMultipleWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.AppConstants.BundleKeys
import com.quarilia.presentation.view.utils.ChartDataMapper
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PercentageUtils
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.TimeRange
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setOneToManyRadioSelector
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import kotlinx.android.synthetic.main.activity_indices_detail.*
import kotlinx.android.synthetic.main.activity_indices_detail.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener itself, so the back button, graph icon, view-all links, the
 * seven duration buttons and the watchlist link all pass through the single onClick, which
 * dispatches on view id.
 */
class IndicesDetailActivity : BaseActivity<IndicesDetailViewModel>(),
    View.OnClickListener {

    /**
     * Assigned in initView; touching any of the three adapters before then throws
     * UninitializedPropertyAccessException, and the observers in observeViewModel use them.
     */
    lateinit var indicesReturnAdapter: IndicesReturnAdapter
    lateinit var contributorsAdapter: ContributorsAdapter
    lateinit var constituentsAdapter: ConstituentsAdapter

    /**
     * Change percent string from the latest summary; setChartColors reads it for the one-day fill,
     * treating null as 0, which gives the green fill.
     */
    private var changePercent: String? = null
    /**
     * Ticker id from the extra; it stays empty when no "IndiceDetail" extra is present, and every
     * load in initView is then sent with an empty symbol.
     */
    private var symbol = ""
    /**
     * Exchange type from the extra, or "" when absent; the row-click handlers send "NSE" instead
     * whenever this is "NSI".
     */
    var exchangeCode = ""
        private set
    /**
     * Price parsed from the latest summary, 0 when missing; both seek-bar listeners show this
     * value in their floating labels rather than the bar progress.
     */
    var lastPrice: Float = 0f
        private set
    /**
     * Default-constructed until initView replaces it with the extra; selectDuration overwrites its
     * timeFrame and onClick may fill in its name.
     */
    private var indice = IndicesModel()
    /**
     * Read when the activity is constructed; it is only used as the "to" extra when opening the
     * graph detail screen.
     */
    private var userEmail: String? = utilsViewModel.indicesCharts
    /**
     * Passed to ColorUtils.HSLToColor, so the three floats act as hue, saturation and lightness;
     * both seek-bar listeners overwrite the hue before converting, e.g. progress 50 gives hue 60.
     */
    var hsvColor: FloatArray = floatArrayOf(360F, 0.65F, 0.5F)
        private set
    /**
     * Code of the last watchlist picked in the multi-watchlist dialog; the snackbar action passes
     * it to the watchlists screen, and it stays at the default when the single-watchlist path is
     * taken.
     */
    private var lastSelectedWatchlistCode = BundleKeys.defaultCode
    /**
     * Number of points in the last non-empty chart response; styleChart derives the six-month,
     * one-year and five-year x-axis granularity from it, and it keeps its old value when a
     * response has no points.
     */
    private var dataPointCount: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_indices_detail

    /**
     * Order matters here: the watchlist observers are attached first, the extra is read before any
     * label or request uses indice, and the seek-bar listeners are set before loadStockSummary so
     * the summary's progress updates reach them.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        observeWatchlists()
        observeAddToMultipleDynamicWatchlists()

        // Without the extra, indice, symbol and exchangeCode keep their defaults; with it, a null
        // tickerId throws at the !! below.
        if (intent.hasExtra("IndiceDetail")) {
            indice = intent.getSerializableExtra("IndiceDetail") as IndicesModel
            symbol = indice.tickerId!!
            exchangeCode = indice.exchangeType ?: ""
        }

        // The exchange label shows "NSE" for the "NSI" code and the raw code otherwise.
        if (indice.exchangeType == "NSI") {
            text_se_type.text = "NSE"
        } else {
            text_se_type.text = indice.exchangeType
        }

        // A null or empty exchange type hides the label, even though its text was set just above.
        if (indice.exchangeType == null || TextUtils.isEmpty(indice.exchangeType)) {
            makeViewsGone(text_se_type)
        }

        rv_returns_listing.layoutManager = LinearLayoutManager(this)
        indicesReturnAdapter = IndicesReturnAdapter()
        rv_returns_listing.adapter = indicesReturnAdapter

        rv_contributors_listing.layoutManager = LinearLayoutManager(rv_contributors_listing.context)
        // A contributor row opens that stock's detail screen; the row symbol goes in as the
        // AssetItem title under "StockDetails", "From" is "active_stocks", and "NSI" is swapped
        // for "NSE" as the exchange code.
        contributorsAdapter = ContributorsAdapter(this, { it ->
            val bundle = Bundle()
            bundle.putString("From", "active_stocks")
            val item = AssetListResponse.AssetItem().apply {
                title = it.symbol
            }
            bundle.putSerializable("StockDetails", item)
            if (exchangeCode == "NSI") {
                bundle.putString(BundleKeys.exchangeCode, "NSE")
            } else {
                bundle.putString(BundleKeys.exchangeCode, exchangeCode)
            }
            navigator.openStockDetail(
                activityContext as Activity,
                bundle
            )
        }, showAll = false)
        rv_contributors_listing.adapter = contributorsAdapter

        rv_constituents_listing.layoutManager =
            LinearLayoutManager(rv_constituents_listing.context)
        // Constituent rows navigate exactly as contributor rows do, with the same bundle keys and
        // the same "NSI" to "NSE" mapping.
        constituentsAdapter = ConstituentsAdapter(this, { it ->
            val bundle = Bundle()
            bundle.putString("From", "active_stocks")
            val item = AssetListResponse.AssetItem().apply {
                title = it.symbol
            }
            bundle.putSerializable("StockDetails", item)
            if (exchangeCode == "NSI") {
                bundle.putString(BundleKeys.exchangeCode, "NSE")
            } else {
                bundle.putString(BundleKeys.exchangeCode, exchangeCode)
            }
            navigator.openStockDetail(
                activityContext as Activity,
                bundle
            )
        }, showAll = false)
        rv_constituents_listing.adapter = constituentsAdapter

        // The seventh duration button is hidden; if clicked it passes a null time frame, which
        // only restyles the buttons.
        makeViewsGone(rd_btn_seven_multi_selector)

        image_back.setOnClickListener(this)
        indices_image_graph_detail.setOnClickListener(this)
        // All seven duration buttons sit inside layout_duration and share this activity as their
        // listener, so onClick maps each id to a TimeRange.
        layout_indice_detail.layout_duration.rd_btn_one_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_two_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_three_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_four_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_five_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_six_multi_selector.setOnClickListener(this)
        layout_indice_detail.layout_duration.rd_btn_seven_multi_selector.setOnClickListener(this)


        // Clicking the first button programmatically selects the one-day range: onClick calls
        // selectDuration, which stores ONE_DAY in indice.timeFrame and requests the line chart.
        layout_indice_detail.layout_duration.rd_btn_one_multi_selector.performClick()

        text_view_all_constituents.setOnClickListener(this)
        text_view_all_contributors.setOnClickListener(this)
        text_watchlist.setOnClickListener(this)
        setupIntradaySeekBar()
        setupYearRangeSeekBar()

        viewModel.loadStockSummary(buildStockLivePriceRequest(symbol, exchangeCode))
        // Contributors and constituents are requested with the fixed arguments 0 and 10; their
        // observers reveal each section only when a non-empty list arrives.
        viewModel.loadContributors(
            ContributorsRequest(
                symbol,
                0,
                10
            )
        )
        viewModel.loadConstituents(
            ConstituentsRequest(
                symbol,
                0,
                10
            )
        )
        // Feeds the returns table; an empty result hides cv_return.
        viewModel.loadIndices(symbol)
        // Requests the chart for whatever time frame indice now holds, which after the click above
        // is ONE_DAY.
        requestDetailData(indice)
        graph_indices_value.invalidate()
        setupInfoButtons()


        openWebView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("Clearbit","https://clearbit.com")
            navigator.openWebView(activityContext as Activity,bundle)
        }
    }

    /**
     * Loads the user's STOCK watchlists only when the stored user id is non-empty and parses to a
     * positive integer; zero or negative ids do nothing, and toInt throws NumberFormatException on
     * a non-numeric id.
     */
    private fun fetchWatchlists() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId()
                .toInt() > 0
        ) {
            viewModel.loadWatchlists(
                buildWatchlistsRequest(
                    preferenceHelper.getUserId()
                        .toInt(), "STOCK"
                )
            )
        }
    }

    private fun buildWatchlistsRequest(
        userId: Int,
        type: String
    ): GetNewWatchlistsRequest {
        return GetNewWatchlistsRequest().apply {
            this.userId = userId
            this.type = type
        }
    }

    /**
     * With a non-empty list, more than one watchlist opens the picker dialog, while exactly one
     * adds the ticker straight away with an empty code list; an empty or null list does nothing.
     * An error shows a snackbar, reveals text_no_data and hides the add button.
     */
    private fun observeWatchlists() {
        viewModel.getWatchlistsResult().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    if (it.data.isNullOrEmpty().not() && it.data != null) {
                        val watchlistCodes: ArrayList<Int> = ArrayList()
                        val watchlistNames: ArrayList<String> = ArrayList()
                        it.data?.forEach { watchlist ->
                            watchlist.code?.let { code -> watchlistCodes.add(code) }
                            watchlist.name?.let { name -> watchlistNames.add(name) }
                        }

                        if ((it.data?.size ?: 0) > 1) {
                            val dialog = AddToMultipleWatchlistFragment.newInstance(it.data as ArrayList<NewWatchlistModel>,
                                object : ObjectDialogListener {
                                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                        bottomSheet.dismiss()
                                    }

                                    // data is cast to the list of selected watchlist codes and
                                    // must hold at least one, because the last element is kept as
                                    // the redirect target for the later snackbar action.
                                    override fun onObjectSelected(position: Int, data: Any) {
                                        val tickers: ArrayList<String> = ArrayList()
                                        indice.tickerId?.let { tickerId -> tickers.add(tickerId) }
                                        val selectedWatchlists = data as ArrayList<Int>
                                        lastSelectedWatchlistCode = BundleKeys.defaultCode
                                        lastSelectedWatchlistCode =
                                            selectedWatchlists[selectedWatchlists.count() - 1]
                                        addToWatchlist(
                                            selectedWatchlists,
                                            tickers, "STOCK"
                                        )
                                    }

                                })
                            dialog.show(supportFragmentManager, "add_to_multiple_watchlist")

                        } else {
                            // With a single watchlist no codes are sent, only the ticker and the
                            // "STOCK" type.
                            val tickers: ArrayList<String> = ArrayList()
                            indice.tickerId?.let { tickerId -> tickers.add(tickerId) }
                            addToWatchlist(
                                arrayListOf(),
                                tickers, "STOCK"
                            )
                        }
                    } else if (it.data.isNullOrEmpty().not() && it.data?.isEmpty() == true) {
                    }
                }
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {
                    showErrorSnackbar(it.message.toString(), null)
                    makeViewsVisible(text_no_data)
                    makeViewsGone(btn_add_stock_watchlist)
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the add request when a user id is stored; with no id the user is sent to login and
     * this activity is finished.
     */
    private fun addToWatchlist(
        watchlistCodes: ArrayList<Int>,
        symbol: ArrayList<String>,
        type: String
    ) {
        if (TextUtils.isEmpty(preferenceHelper.getUserId()).not()) {
            viewModel.addToDynamicWatchlists(
                buildAddToWatchlistsRequest(
                    watchlistCodes, symbol, type, preferenceHelper.getUserId()
                        .toInt()
                )
            )
        } else {
            navigateToLogin()
        }
    }

    /**
     * Opens the welcome screen with "From" set to "TRANSACTION" and clearTop, then finishes this
     * activity so back navigation does not return here.
     */
    private fun navigateToLogin() {
        val bundle = bundleOf("From" to "TRANSACTION")
        navigator.openWelcome(
            this@IndicesDetailActivity,
            bundle,
            clearTop = true
        )
        finish()
    }

    /**
     * Requests chart data only when time frame, ticker and exchange type are all non-empty;
     * otherwise nothing is requested and the chart keeps what it last drew.
     */
    private fun requestDetailData(indices: IndicesModel): Unit {
        val timeDuration = indices.timeFrame
        val symbol = indices.tickerId
        val exchangeType = indices.exchangeType

        if (timeDuration.isNullOrEmpty().not() && symbol.isNullOrEmpty()
                .not() && exchangeType.isNullOrEmpty().not()
        ) {
            viewModel.loadLineChart(
                timeDuration!!, symbol!!, exchangeType!!
            )
        }
    }

    /**
     * On success the server message is reworded by replacing every "Stock" with "Indices", e.g.
     * "Stock added" becomes "Indices added", and shown with a "View WatchList" action; a success
     * without a message shows nothing. Errors show the server message or a fixed fallback text.
     */
    private fun observeAddToMultipleDynamicWatchlists() {
        viewModel.getAddToWatchlistResult().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data?.message != null) {
                        val msg = it.data?.message?.replace(
                            "Stock",
                            "Indices"
                        )
                        showActionSnackbar(
                            msg,
                            "View WatchList",
                            currentActivity.findViewById(android.R.id.content),
                            object : PortfolioClickListener {
                                override fun onActionClick(action: String) {
                                    // The action runs on the main dispatcher: it saves home tab 1,
                                    // then opens the watchlists screen with the Stocks type, the
                                    // redirection marker and lastSelectedWatchlistCode.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        preferenceHelper.saveUserHomeTab(1)
                                        val bundle = Bundle()
                                        bundle.putString("WATCHLIST_TYPE", "Stocks")
                                        bundle.putString("Type", "watchlist_redirection")
                                        bundle.putInt(
                                            "LAST_SELECTED_WATCHLIST_CODE",
                                            lastSelectedWatchlistCode
                                        )
                                        navigator.openWatchlists(
                                            this@IndicesDetailActivity,
                                            bundle
                                        )
                                    }
                                }
                            },
                            constraint_layout
                        )
                    }
                }
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {
                    if (TextUtils.isEmpty(it.message).not()) {
                        showErrorSnackbar(it.message, null)
                    } else {
                        showErrorSnackbar(
                            "Something went wrong, Please try again",
                            null
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Registers every data observer for the screen; each is bound to this activity's lifecycle, so
     * updates stop once it is destroyed.
     */
    private fun observeViewModel(): Unit {
        // A non-empty contributor list replaces the adapter's items and reveals the section; an
        // empty list leaves the section in its previous state.
        viewModel.getContributorsResult().observe(this) {
            if ((it.data as ArrayList<IndicesContributorsModel>).size > 0) {
                contributorsAdapter.clear()
                contributorsAdapter.addItems(it.data)
                makeViewsVisible(ll_contributors)
            }
        }

        // Constituents follow the same rule: a non-empty list replaces the adapter's items and
        // shows ll_constituents.
        viewModel.getConstituentsResult().observe(this) {
            if ((it.data as ArrayList<IndicesConstituentsModel>).size > 0) {
                constituentsAdapter.clear()
                constituentsAdapter.addItems(it.data)
                makeViewsVisible(ll_constituents)
            }
        }

        // Only a SUCCESS summary is applied, and its data must then be non-null because of the !!.
        viewModel.getStockSummaryResult().observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                applyStockDetails(it.data!!)
            }
        }

        viewModel.getIndicesResult().observe(this) {
            if ((it.data as ArrayList<IndicesReturnModel>).size > 0) {
                indicesReturnAdapter.setItems(it.data)
                makeViewsVisible(cv_return)
            } else {
                makeViewsGone(cv_return)
            }
        }

        // dataPointCount is updated before styleChart runs, because styleChart derives the
        // granularity from it; clear() removes the old series before the new one is drawn.
        viewModel.getLineChartResult().observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                if (it.data?.dataValues != null) {
                    if (it.data?.dataValues!!.isNotEmpty()) {
                        dataPointCount = it.data?.dataValues!!.size
                    }
                }


                graph_indices_value.clear()
                graph_indices_value.invalidate()
                styleChart()

               it.data?.let { it1 -> drawLineChart(it1) }
            }
        }
    }

    /**
     * Observers are attached right after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Converts the response into entries and x labels for the current time frame through
     * ChartDataMapper, then either swaps the values into the existing first data set or builds a
     * styled LineDataSet; a null indice.timeFrame throws NullPointerException.
     */
    private fun drawLineChart(stockRecentPrices: StockLineChartModel) {
        val entries = ArrayList<Entry>()
        val labels = ArrayList<String>()
        val timeFrame = indice.timeFrame ?: throw NullPointerException()
        ChartDataMapper.createStockChart(timeFrame,stockRecentPrices) { entries2: ArrayList<Entry>, labels2: ArrayList<String> ->
            entries.addAll(entries2)
            labels.addAll(labels2)
        }

        // reuse the existing data set when the chart already holds one
        if (graph_indices_value.data != null && graph_indices_value.data.dataSetCount > 0) {
            (graph_indices_value.data.getDataSetByIndex(0) as LineDataSet).values = entries
            graph_indices_value.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            graph_indices_value.data.notifyDataChanged()
            graph_indices_value.notifyDataSetChanged()
            graph_indices_value.invalidate()
            return
        }

        // create a dataset and give it a type
        val set = LineDataSet(entries, "")
        // Horizontal bezier smoothing with no value labels, no circles and no highlight lines
        // gives a plain filled curve.
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.setDrawValues(false)
        set.lineWidth = 1.2f
        set.circleRadius = 4f
        set.circleColor = -1

        // Fill colour and gradient depend on the time frame and the price direction; see
        // setChartColors.
        setChartColors(set, stockRecentPrices, timeFrame)

        set.highLightColor = 100
        set.setDrawCircles(false)
        set.setDrawHighlightIndicators(false)
        // The fill reaches down to the left axis minimum, so the area under the curve stays shaded
        // even though the left axis itself is hidden.
        set.fillFormatter =
            IFillFormatter { dataSet, dataProvider ->
                graph_indices_value.axisLeft.axisMinimum
            }
        graph_indices_value.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // create a data object with the data sets
        val data = LineData(set)
        data.setValueTextSize(9f)
        data.setDrawValues(false)
        graph_indices_value.notifyDataSetChanged()
        graph_indices_value.data = data
        // Fits the right axis tightly to the data, replacing the 0 minimum set in styleChart; e.g.
        // closes between 17800 and 18200 give an axis from 17800 to 18200.
        graph_indices_value.axisRight.axisMinimum = data.yMin
        graph_indices_value.axisRight.axisMaximum = data.yMax
        graph_indices_value.animateX(1000)
    }

    /**
     * Integer division runs first, so 250 points give 41 and 5 points give 0 before the result is
     * passed as a string to NumberFormatUtils.parseCeilDouble.
     */
    private fun computeAxisSpacing(dataPointCount: Int):Float{
        var baseRatio = dataPointCount/6
        return NumberFormatUtils.parseCeilDouble(baseRatio.toString()).toFloat()
    }

    /**
     * Applies fixed chart styling: transparent background, no description or legend, touch off,
     * left axis hidden and right axis showing labels outside the chart, then an x-axis granularity
     * chosen from indice.timeFrame.
     */
    private fun styleChart() {
        graph_indices_value.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        val description = graph_indices_value.description
        description.isEnabled = false

        graph_indices_value.isDragEnabled = true
        graph_indices_value.setScaleEnabled(true)
        graph_indices_value.setPinchZoom(false)

        graph_indices_value.legend.isEnabled = false

        graph_indices_value.setTouchEnabled(false)

        graph_indices_value.axisLeft.setDrawAxisLine(false)
        // left axis
        val yAxis = graph_indices_value.axisLeft
        yAxis.isEnabled = false
        yAxis.setDrawLabels(false)
        yAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        yAxis.gridColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        yAxis.zeroLineColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.gridLineWidth = 1.3f

        val yAxisR = graph_indices_value.axisLeft
        yAxisR.isEnabled = false
        yAxis.setDrawAxisLine(false)


        // right axis
        val rightAxis = graph_indices_value.axisRight

        rightAxis.isEnabled = true
        rightAxis.setDrawLabels(true)
        rightAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        rightAxis.gridColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        rightAxis.zeroLineColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        rightAxis.gridLineWidth = 1.3f

        val yAxisL = graph_indices_value.axisLeft
        yAxisL.isEnabled = false
        rightAxis.setDrawAxisLine(false)

        // A starting minimum for the right axis; drawLineChart replaces it with the data minimum
        // when it builds a new data set.
        graph_indices_value.axisRight.axisMinimum = 0f


        val xAxis = graph_indices_value.xAxis
        // Five days use granularity 13, one month and any other frame (including one day) use 1,
        // and the longer frames scale with the number of points through computeAxisSpacing.
        when(indice.timeFrame){
            TimeRange.FIVE_DAY.value->{
                xAxis.granularity = 13f
            }

            TimeRange.ONE_MONTH.value->{
                xAxis.granularity = 1f
            }

            TimeRange.SIX_MONTH.value->{
                xAxis.granularity = computeAxisSpacing(dataPointCount)
            }

            TimeRange.ONE_YEAR.value->{
                xAxis.granularity = computeAxisSpacing(dataPointCount)
            }


            TimeRange.FIVE_YEAR.value->{
                xAxis.granularity = computeAxisSpacing(dataPointCount)
            }

            else->{
                xAxis.granularity = 1f
            }
        }

        xAxis.isGranularityEnabled = true

        xAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.gridLineWidth = 1.3f
        xAxis.gridColor = ContextCompat.getColor(this, R.color.montserrat_bold)
    }

    /**
     * For one day the fill follows the sign of the summary's change percent, so if the chart
     * arrives before the summary, changePercent is still null and the fill is green. Other frames
     * compare first and last close, e.g. 100 to 105 is green, while equal or falling closes are
     * red; they need a non-empty dataValues with non-null closes.
     */
    private fun setChartColors(
        set: LineDataSet,
        stockRecentPrices: StockLineChartModel,
        timeFrame: String
    ) {
        set.setDrawFilled(true)

        if (timeFrame == TimeRange.ONE_DAY.value) {

            // A non-numeric change percent makes toFloat throw NumberFormatException.
            if ((changePercent?.toFloat()?:0f) < 0) {
                set.fillColor = ContextCompat.getColor(this, R.color.colorChipRed)
                set.fillDrawable = ContextCompat.getDrawable(this, R.drawable.graph_red_gradient)

            } else {
                set.fillColor = ContextCompat.getColor(this, R.color.colorChipGreen)
                set.fillDrawable = ContextCompat.getDrawable(this, R.drawable.graph_green_gradient)
            }

        } else {
            if ((stockRecentPrices.dataValues
                    ?: throw NullPointerException())[0].close!! < stockRecentPrices.dataValues!!.last().close!!
            ) {

                set.fillColor = ContextCompat.getColor(this, R.color.colorChipGreen)
                set.fillDrawable = ContextCompat.getDrawable(this, R.drawable.graph_green_gradient)
            } else {
                set.fillColor = ContextCompat.getColor(this, R.color.colorChipRed)
                set.fillDrawable = ContextCompat.getDrawable(this, R.drawable.graph_red_gradient)
            }
        }
    }

    /**
     * The bar is disabled so the user cannot drag it; applyStockDetails sets its progress, and
     * each change places the price label over the thumb and tints it by position.
     */
    private fun setupIntradaySeekBar() {
        seekbar_intraday.isEnabled = false
        seekbar_intraday.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                val progress: Int  = i
                // value is only logged; the label text comes from lastPrice.
                val value: Double = 1.0 * progress + 25
                lastPrice.apply {
                    text_intraday_value.text = NumberFormatUtils.formatRupeesOrZero(this.toString())
                }

                // The label is moved to the horizontal centre of the thumb's drawable bounds; the
                // label becomes visible even when that centre is negative, but then it is not
                // moved.
                val sBarRightShift = seekbar_intraday.thumb.bounds.exactCenterX()

                Logger.logDebug("Seekbar val - $value")

                if (sBarRightShift >= 0) {
                    makeViewsVisible(text_intraday_value)
                    text_intraday_value.x = sBarRightShift
                } else {
                    makeViewsVisible(text_intraday_value)
                }


                // Hue grows with progress, e.g. 0 gives hue 0 and 92, the highest value
                // applyStockDetails sets, gives hue 110.4.
                hsvColor[0] =
                    i.toFloat() * 1.2f
                val color = ColorUtils.HSLToColor(hsvColor)
                val hexColor = Integer.toHexString(color)

                text_intraday_value.background.setTint(color)
                Logger.logDebug("color_pick: $color \t hexcolor: $hexColor progress:${i.toFloat()} \tx-axis: $sBarRightShift")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Logger.logDebug("seekbar start...")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Logger.logDebug("seekbar stop...")
            }
        })
    }




    /**
     * Every click listener set in initView lands here; ids without a case are ignored.
     */
    override fun onClick(view: View?): Unit {
    when (view?.id) {
            R.id.image_back -> {
                onBackPressed()
            }

            // Opens the graph detail with the ticker, the userEmail value, the current time frame
            // and "Light" mode; a null tickerId throws NullPointerException.
            R.id.indices_image_graph_detail  -> {
                val bundle = Bundle().apply {
                    putString("From", indice.tickerId ?: throw NullPointerException())
                    putString("to", userEmail)
                    putString("stock_duration", indice.timeFrame)
                    putString("mode", "Light")
                }
                navigator.openGraphDetail(this,bundle)
            }
            // A missing index name is filled from the displayed company name, so the view-all
            // screen gets a title once the summary has arrived.
            R.id.text_view_all_constituents -> {
                val bundle = Bundle()
                bundle.putString("From", "view_all_contst")
                bundle.putString("IndiceDetail", symbol)
                if (indice.name == null || TextUtils.isEmpty(indice.name)) {
                    indice.name = text_stock_name.text.toString()
                }
                bundle.putString("IndiceName", indice.name)
                bundle.putString("exchange_code", indice.exchangeType)
                navigator.openViewAllIndices(
                    activityContext as Activity,
                    bundle
                )
            }

            R.id.text_view_all_contributors -> {
                val bundle = Bundle()
                bundle.putString("From", "view_all_contrb")
                bundle.putString("IndiceDetail", symbol)
                if (indice.name == null || TextUtils.isEmpty(indice.name)) {
                    indice.name = text_stock_name.text.toString()
                }
                bundle.putString("IndiceName", indice.name)
                bundle.putString("exchange_code", indice.exchangeType)
                navigator.openViewAllIndices(
                    activityContext as Activity,
                    bundle
                )
            }

            // Buttons one to six map to one day, five days, one month, six months, one year and
            // five years.
            R.id.rd_btn_one_multi_selector -> {
                selectDuration(R.id.rd_btn_one_multi_selector, TimeRange.ONE_DAY.value)
            }

            R.id.rd_btn_two_multi_selector -> {
               selectDuration(R.id.rd_btn_two_multi_selector, TimeRange.FIVE_DAY.value)
            }

            R.id.rd_btn_three_multi_selector -> {
                selectDuration(R.id.rd_btn_three_multi_selector, TimeRange.ONE_MONTH.value)
            }

            R.id.rd_btn_four_multi_selector -> {
                selectDuration(R.id.rd_btn_four_multi_selector, TimeRange.SIX_MONTH.value)
            }

            R.id.rd_btn_five_multi_selector -> {
                selectDuration(R.id.rd_btn_five_multi_selector, TimeRange.ONE_YEAR.value)
            }

            R.id.rd_btn_six_multi_selector -> {
                selectDuration(R.id.rd_btn_six_multi_selector,  TimeRange.FIVE_YEAR.value )
            }

            R.id.rd_btn_seven_multi_selector -> {
                selectDuration(R.id.rd_btn_seven_multi_selector,  null )
            }

            // Does nothing without a ticker; otherwise it logs the event, then loads watchlists
            // for a logged-in user or sends the user to login.
            R.id.text_watchlist -> {
                if (indice.tickerId != null) {
                    utilsViewModel.logEvent(utilsViewModel.stocksAddToWatchlist, null)
                    if (TextUtils.isEmpty(preferenceHelper.getUserId()).not()) {
                        fetchWatchlists()
                    } else {
                        navigateToLogin()
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * duration is the id of the clicked button, not a time span. The button is checked against the
     * other six with the current theme, a non-null time frame is stored and the chart reloaded,
     * and the text colours are then updated.
     */
    private fun selectDuration(duration:Int, timeframe:String?){
        // The button is looked up inside layout_duration, whereas highlightDurationButton receives
        // the same id resolved from the whole activity layout.
        val clickedButton: AppCompatRadioButton = layout_indice_detail.layout_duration.findViewById(duration)
        val appTheme: String = preferenceHelper.getThemeName()
        clickedButton.setOneToManyRadioSelector(
            listOf<RadioButton>(
                layout_duration.rd_btn_one_multi_selector,
                layout_duration.rd_btn_two_multi_selector,
                layout_duration.rd_btn_three_multi_selector,
                layout_duration.rd_btn_four_multi_selector,
                layout_duration.rd_btn_five_multi_selector,
                layout_duration.rd_btn_six_multi_selector,
                layout_duration.rd_btn_seven_multi_selector
            ).filterNot { it == clickedButton }.toTypedArray(),
            appTheme
            )
        if (timeframe !=null){
            indice.timeFrame = timeframe
            requestDetailData(indice)
        }
        highlightDurationButton(findViewById<AppCompatRadioButton>(duration))
    }

    /**
     * Two passes: all seven buttons are first reset to the montserrat_bold colour, then only the
     * one that matches turns white, so exactly one button is white after any valid click.
     */
    private fun highlightDurationButton(view:AppCompatRadioButton){
        listOf(
            rd_btn_one_multi_selector,
            rd_btn_two_multi_selector,
            rd_btn_three_multi_selector,
            rd_btn_four_multi_selector,
            rd_btn_five_multi_selector,
            rd_btn_six_multi_selector,
            rd_btn_seven_multi_selector
        ).forEach { views->
            views.setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
        }
        listOf(
            rd_btn_one_multi_selector,
            rd_btn_two_multi_selector,
            rd_btn_three_multi_selector,
            rd_btn_four_multi_selector,
            rd_btn_five_multi_selector,
            rd_btn_six_multi_selector,
            rd_btn_seven_multi_selector
        ).forEach { views->
            if(view == views){
                view.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
    }

    /**
     * Each info icon opens a TipsBottomSheet for the index-details destination with its own index
     * (0, 2 or 3) and a listener whose callbacks do nothing.
     */
    private fun setupInfoButtons(){
        findViewById<AppCompatImageView>(R.id.info_initial_investment).setOnClickListener {
            val bottomSheet = TipsBottomSheet.newInstanceBasic(ScreenDestination.INDEX_DETAILS.type, null, 0, object: ObjectDialogListener{
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {

                }

                override fun onObjectSelected(position: Int, data: Any) {

                }

            })
            bottomSheet.show(supportFragmentManager, "")
        }

        findViewById<AppCompatImageView>(R.id.info_yearly_returns).setOnClickListener {
            val bottomSheet = TipsBottomSheet.newInstanceBasic(ScreenDestination.INDEX_DETAILS.type, null, 2, object: ObjectDialogListener{
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {

                }

                override fun onObjectSelected(position: Int, data: Any) {

                }

            })
            bottomSheet.show(supportFragmentManager, "")
        }

        findViewById<AppCompatImageView>(R.id.info_performance_ratio).setOnClickListener {
            val bottomSheet = TipsBottomSheet.newInstanceBasic(ScreenDestination.INDEX_DETAILS.type, null, 3, object: ObjectDialogListener{
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {

                }

                override fun onObjectSelected(position: Int, data: Any) {
                }

            })
            bottomSheet.show(supportFragmentManager, "")
        }
    }

    /**
     * Behaves exactly like setupIntradaySeekBar for the yearly range bar. It shares hsvColor with
     * that bar, but each listener writes the hue and converts it within one call, so the two
     * colours stay separate.
     */
    private fun setupYearRangeSeekBar() {
        seekbar_year_range.isEnabled = false
        seekbar_year_range.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                val progress: Int  = i
                val value: Double = 1.0 * progress + 25
                lastPrice.apply {
                    text_year_range_value.text = NumberFormatUtils.formatRupeesOrZero(this.toString())
                }

                val sBarRightShift = seekbar_year_range.thumb.bounds.exactCenterX()

                Logger.logDebug("Seekbar val - $value")

                if (sBarRightShift >= 0) {
                    makeViewsVisible(text_year_range_value)
                    text_year_range_value.x = sBarRightShift
                } else {
                    makeViewsVisible(text_year_range_value)
                }


                hsvColor[0] =
                    i.toFloat() * 1.2f
                val color = ColorUtils.HSLToColor(hsvColor)
                val hexColor = Integer.toHexString(color)

                text_year_range_value.background.setTint(color)
                Logger.logDebug("color_pick: $color \t hexcolor: $hexColor progress:${i.toFloat()} \tx-axis: $sBarRightShift")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Logger.logDebug("seekbar start...")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Logger.logDebug("seekbar stop...")
            }
        })
    }

    /**
     * Bundles the ticker and exchange code for loadStockSummary.
     */
    private fun buildStockLivePriceRequest(
        symbol: String,
        exchangeCode: String
    ): StockLivePriceRequest {
        return StockLivePriceRequest().apply {
            tickerId = symbol
            this.exchangeCode = exchangeCode
        }
    }

    /**
     * Builds the add request from the selected codes, the tickers, the watchlist type and the
     * numeric user id.
     */
    private fun buildAddToWatchlistsRequest(
        code: ArrayList<Int>,
        ticker: ArrayList<String>,
        watchlistType: String,
        userId: Int
    ): AddToMultipleDynamicWatchlistsRequest {
        return AddToMultipleDynamicWatchlistsRequest(
            code, ticker, watchlistType, userId
        ).apply {
            this.codes = code
            this.tickers = ticker
            this.type = watchlistType
            this.userId = userId
        }
    }


    /**
     * Fills the header, the range bars and the change line from one summary. The lastPrice field
     * stores the price as a Float for the seek-bar labels, while the local string shadows it for
     * display.
     */
    private fun applyStockDetails(stockDetail: StockDetails) {
        // A non-numeric price makes toFloat throw NumberFormatException.
        lastPrice = stockDetail.price?.toFloat() ?: 0f
        val lastPrice = stockDetail.price ?: "0"

        text_stock_rate.text = NumberFormatUtils.formatRupeesOrZero(lastPrice)
        text_stock_name.text = stockDetail.companyName

        // With both date and time, the text is the localised formatted date followed by the time;
        // a blank date shows only the time, and a blank time is checked last, so it overrides with
        // the date.
        if (!TextUtils.isEmpty(stockDetail.date) && !TextUtils.isEmpty(
                stockDetail.time
            )
        ) {
            text_stock_time.text =
                DateFormatUtils.formatTimeToIst(
                    DateFormatUtils.formatUtcTimeToLocal(
                        stockDetail.date.toString()
                    )
                ) + stockDetail.time
        } else if (stockDetail.date.isNullOrBlank()) {
            text_stock_time.text = stockDetail.time.toString()
        }
        if (stockDetail.time.isNullOrBlank()) {
            text_stock_time.text = stockDetail.date.toString()
        }

        if (TextUtils.isEmpty(stockDetail.low).not()) {
            text_intraday_low_value.text = NumberFormatUtils.formatRupeesOrZero(stockDetail.low)
        }

        // A present high also triggers reads of low and price through !!, so both must be present
        // whenever high is. The relative position is capped at 92.
        if (TextUtils.isEmpty(stockDetail.high).not()) {
            text_intraday_high_value.text = NumberFormatUtils.formatRupeesOrZero(stockDetail.high)

            val oldProgress = seekbar_intraday.progress
            seekbar_intraday.progress = PercentageUtils.calculateRelativePercent(
                maxValue = stockDetail.high!!.toFloat(),
                minValue = stockDetail.low!!.toFloat() ,
                currentValue = stockDetail.price!!.toFloat()
            ).coerceAtMost(92)
            // SeekBar reports only real changes, so when the progress is unchanged and the label
            // is still hidden, stepping up one and back forces onProgressChanged to place and tint
            // the label.
            if (oldProgress == seekbar_intraday.progress && text_intraday_value.visibility != View.VISIBLE) {
                seekbar_intraday.progress = seekbar_intraday.progress + 1
                seekbar_intraday.progress = oldProgress
            }
        }

        if (TextUtils.isEmpty(stockDetail.yearLow).not()) {
            text_year_range_low_value.text = NumberFormatUtils.formatRupeesOrZero(stockDetail.yearLow)
        }

        // The yearly bar needs both yearly bounds, e.g. a missing yearHigh leaves the bar and its
        // high label untouched.
        if (TextUtils.isEmpty(stockDetail.yearHigh).not() && TextUtils.isEmpty(stockDetail.yearLow).not()) {
            text_year_range_high_value.text = NumberFormatUtils.formatRupeesOrZero(stockDetail.yearHigh)

            val oldProgress = seekbar_year_range.progress
            seekbar_year_range.progress = PercentageUtils.calculateRelativePercent(
                maxValue = stockDetail.yearHigh!!.toFloat(),
                minValue = stockDetail.yearLow!!.toFloat(),
                currentValue = stockDetail.price!!.toFloat()
            ).coerceAtMost(92)
            if (oldProgress == seekbar_year_range.progress && text_year_range_value.visibility != View.VISIBLE) {
                seekbar_year_range.progress = seekbar_year_range.progress + 1
                seekbar_year_range.progress = oldProgress
            }
        }

        // Shows "change  (percent%)" only when both values exist, stores the percent for the
        // one-day chart fill, and colours the text as a loss when the percent is negative,
        // otherwise as a gain.
        if (TextUtils.isEmpty(stockDetail.change).not() && TextUtils.isEmpty(
                stockDetail.changePercent
            ).not()

        ) {
            text_stock_variation.text = (NumberFormatUtils.formatRupeesOrZero(stockDetail.change) + "  (" +
                    NumberFormatUtils.formatRupeesOrZero(stockDetail.changePercent) + "%)")
            changePercent = stockDetail.changePercent
            if ((stockDetail.changePercent?.toFloat() ?: 0f) < 0) {
                text_stock_variation.setPriceLossColors()
            } else {
                text_stock_variation.setPriceGainColors()
            }
        }
    }

    /**
     * Logs the screen view and turns auto refresh on while the screen is visible; onPause turns it
     * off again.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(
            utilsViewModel.indices,
            IndicesDetailActivity::class.java.simpleName
        )
        viewModel.enableAutoRefresh()
    }

    override fun onPause() {
        super.onPause()

        viewModel.disableAutoRefresh()
    }

    companion object {
        /**
         * The intent carries no "IndiceDetail" extra, so unless the caller adds one, indice keeps
         * its defaults and every request uses an empty symbol.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, IndicesDetailActivity::class.java)
        }
    }

}
