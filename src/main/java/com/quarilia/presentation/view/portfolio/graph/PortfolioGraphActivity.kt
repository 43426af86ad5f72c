/*
 * Shows a line chart of one portfolio's values next to a second line for a chosen comparison item,
 * over a selectable time range, plus a five-segment risk bar. initView reads the portfolio detail,
 * the candidate comparison list, a starting list position and a starting range from intent extras,
 * then sets up the chart and header, colours the risk bar and starts observing the view model's
 * line results. Each of the six range buttons, the comparison picker and the start-up selection
 * ends in requestPortfolioLines, which sends the current comparison item, duration and trade count
 * to the view model. The observer then rebuilds the chart from the returned points through
 * updateChart. linePortfolioModel, comparisonIndex and duration are shared between these paths,
 * and each request reads whatever values they hold at that moment.
 */
package com.quarilia.presentation.view.portfolio.graph

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.PortfolioLineModel
import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.cancel.PortfolioDropdownSheet
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio as PortfolioDetailModel
import com.quarilia.presentation.view.utils.ChartDataMapper
import com.quarilia.presentation.view.utils.RiskLevel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.TimeRange
import com.quarilia.presentation.view.utils.text.ViewUtils

import kotlinx.android.synthetic.main.activity_portfolio_graph_details.*

class PortfolioGraphActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener {

    // Builds an intent with no extras. initView treats every extra as optional, so any extra that
    // is absent leaves the matching field at its default.
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PortfolioGraphActivity::class.java)
        }
    }

    // Portfolio whose currency, tag, label, quantity and trade count drive the header, risk bar,
    // comparison row and every line request. It is set in initView, so reading it before initView
    // runs throws.
    lateinit var portfolioDetailModel: PortfolioDetailModel
    // Currently selected comparison item. Its id and type go into each line request, and
    // updateChart checks them to decide whether the dashed second line is added. It starts as an
    // empty PortfolioItem and is replaced by the first list item, by the item at
    // comparePortfolioPos, or by a choice from the sheet.
    lateinit var linePortfolioModel: PortfolioItem
    // Candidate comparison items from the intent. When the list is empty, no comparison item is
    // selected and the picker click does nothing.
    private var portfolioLists = ArrayList<PortfolioItem>()

    // Position in portfolioLists applied by selectComparePortfolio at start-up. With a non-empty
    // list it must lie within the list's bounds, or the lookup throws.
    private var comparePortfolioPos = 0
    // Sent as the request's index argument. It holds the selected item's description when the
    // item's type is "Index", and is empty otherwise.
    var comparisonIndex = ""
    // Name of the screen that started this one. Only "ShowPortfolio" and "TagArenaPortfolio" are
    // checked, when deciding whether the comparison row is visible.
    private var fromScreen = ""
    // Range value sent with each request and read by setupChart, updateChart and
    // selectComparePortfolio. It is set from the intent and then by each range button.
    var duration = TimeRange.FIVE_DAY.value
        private set


    override fun initView() {
        // Defaults that make sure the lateinit fields are set even when the intent lacks the
        // matching extras.
        portfolioDetailModel = PortfolioDetailModel()
        linePortfolioModel = PortfolioItem()

        // hasExtra only checks that the key exists. A key present with a null value makes the cast
        // to String throw.
        if (intent.hasExtra("From")) {
            fromScreen = intent.getStringExtra("From") as String
        }

        if (intent.hasExtra("PortfolioDetails")) {
            portfolioDetailModel =
                intent.getSerializableExtra("PortfolioDetails") as PortfolioDetailModel
        }

        if (intent.hasExtra("UserPortfolioList")) {
            // The cast is unchecked, so element types are only checked later, when items are read.
            portfolioLists = intent.getSerializableExtra("UserPortfolioList") as ArrayList<PortfolioItem>
        }

        if (intent.hasExtra("pfolio_pos")) {
            comparePortfolioPos = intent.getIntExtra("pfolio_pos", 0)
        }

        if (intent.hasExtra("pfolio_duration")) {
            // This must equal one of the TimeRange values for its button to be preselected. Any
            // other string falls to the five-day button in selectComparePortfolio, and that
            // button's click then resets duration to the five-day value.
            duration = intent.getStringExtra("pfolio_duration") as String
        }

        setupActionBar(true, portfolioDetailModel.currency ?: "", ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon))
        hideGenieBadge()

        // Chart styling is applied before any data arrives. The x-axis granularity set here
        // follows the duration read above.
        setupChart()

        // Requests lines for the first list item before selectComparePortfolio applies the
        // intent's position further down.
        setupPortfolioHeader(portfolioDetailModel, portfolioLists)

        // Order matters: setRiskViews colours views from index 0 upward, so segment one must come
        // first.
        val views = arrayOfNulls<View>(5)
        views[0] = ivRiskLevelOne
        views[1] = ivRiskLevelTwo
        views[2] = ivRiskLevelThree
        views[3] = ivRiskLevelFour
        views[4] = ivRiskLevelFive

        ivRiskBarOne
        ivRiskBarTwo
        ivRiskBarThree
        ivRiskBarFour
        ivRiskLevelFive

        // The tag is upper-cased and matched against RiskLevel names. For example, "high" becomes
        // "HIGH" and lights four segments. A null or unmatched tag leaves all five segments as
        // laid out.
        when ((portfolioDetailModel.tag ?: "").toUpperCase()) {
            RiskLevel.LOW.name -> setRiskViews(views, 1)
            RiskLevel.MODERATE.name -> setRiskViews(views, 2)
            RiskLevel.MEDIUM.name -> setRiskViews(views, 3)
            RiskLevel.HIGH.name -> setRiskViews(views, 4)
            RiskLevel.EXTREME.name -> setRiskViews(views, 5)
        }

        // From here on, each lineStatus update redraws the chart. LiveData also delivers its
        // latest value to a new observer once the activity is started.
        observeLineData()

        // For either of these two source screens, every branch below hides the comparison row. Any
        // other source screen shows it.
        if (fromScreen == "ShowPortfolio" || fromScreen == "TagArenaPortfolio") {
            if (portfolioDetailModel.label == "Live Portfolio") {
                ViewUtils.makeViewsGone(rl_portfolio_comparison)
            } else if (portfolioDetailModel.quantity == 1) {
                ViewUtils.makeViewsGone(rl_portfolio_comparison)
            } else {
                ViewUtils.makeViewsGone(rl_portfolio_comparison)
            }
        } else {
            ViewUtils.makeViewsVisible(rl_portfolio_comparison)
        }

        // This activity handles all range buttons and the picker. These listeners must be in place
        // before selectComparePortfolio runs, because its performClick depends on them.
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)
            .setOnClickListener(this)
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)
            .setOnClickListener(this)
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)
            .setOnClickListener(this)
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)
            .setOnClickListener(this)
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)
            .setOnClickListener(this)
        layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)
            .setOnClickListener(this)
        spinner_compare_portfolio.setOnClickListener(this)

        // Applies the intent's list position and range. This requests lines and then clicks the
        // matching range button.
        selectComparePortfolio(comparePortfolioPos)
    }

    override fun onClick(view: View?) {
        // Range buttons two to seven map onto FIVE_DAY, ONE_MONTH, SIX_MONTH, ONE_YEAR, FIVE_YEAR
        // and MAX. Each branch restyles the group, stores the new duration and requests lines for
        // the current comparison item.
        when (view?.id) {
            R.id.rd_btn_two_multi_selector -> {
                // The clicked button is passed first, the other five are passed as the group to
                // deselect, and the dark-mode flag selects the styling.
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_six_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_seven_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                // Text colours are set separately from the radio styling above.
                selectDurationButton(findViewById(R.id.rd_btn_two_multi_selector))
                // Duration is updated before the request, so the request and the later setupChart
                // and updateChart calls both use the new range.
                duration = TimeRange.FIVE_DAY.value
                // A missing id is sent as 0 and a missing type as an empty string.
                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.rd_btn_three_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_six_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_seven_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                selectDurationButton(findViewById(R.id.rd_btn_three_multi_selector))
                duration = TimeRange.ONE_MONTH.value

                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.rd_btn_four_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_six_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_seven_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                selectDurationButton(findViewById(R.id.rd_btn_four_multi_selector))
                duration = TimeRange.SIX_MONTH.value

                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.rd_btn_five_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_six_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_seven_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                selectDurationButton(findViewById(R.id.rd_btn_five_multi_selector))
                duration = TimeRange.ONE_YEAR.value

                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.rd_btn_six_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_six_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_seven_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                selectDurationButton(findViewById(R.id.rd_btn_six_multi_selector))
                duration = TimeRange.FIVE_YEAR.value

                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.rd_btn_seven_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(
                    layout_duration.findViewById(R.id.rd_btn_seven_multi_selector),
                    arrayOf<RadioButton>(
                        layout_duration.findViewById(R.id.rd_btn_two_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_three_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_four_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_five_multi_selector),
                        layout_duration.findViewById(R.id.rd_btn_six_multi_selector)
                    ),
                    preferenceHelper.isDarkMode
                )
                selectDurationButton(findViewById(R.id.rd_btn_seven_multi_selector))
                duration = TimeRange.MAX.value

                requestPortfolioLines(
                    linePortfolioModel.portfolioId ?: 0,
                    duration,
                    portfolioDetailModel.tradeCount,
                    linePortfolioModel.type ?: "",
                    comparisonIndex
                )
            }

            R.id.spinner_compare_portfolio -> {
                // The picker opens only when there are items to choose from.
                if (portfolioLists.size > 0) {
                    val newsCategoryDialog = PortfolioDropdownSheet.create(
                        object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            // The chosen item becomes the comparison, and the chart is requested
                            // again for the current duration.
                            override fun onObjectSelected(position: Int, data: Any) {
                                linePortfolioModel = data as PortfolioItem

                                // Genie items show a fixed label instead of their own name.
                                if (linePortfolioModel.type == "Genie") {
                                    text_myportfolio.text = "Genie portfolio"
                                } else {
                                    text_myportfolio.text = linePortfolioModel.name
                                }

                                // For an index, its description is sent as the comparison index.
                                // For any other type the index is cleared, so an earlier index is
                                // not sent again.
                                if (linePortfolioModel.type == "Index") {
                                    linePortfolioModel.type = "Index"
                                    linePortfolioModel.description = data.description
                                    comparisonIndex = data.description ?: ""
                                } else {
                                    comparisonIndex = ""
                                    linePortfolioModel.description = data.description
                                }

                                requestPortfolioLines(
                                    linePortfolioModel.portfolioId ?: 0,
                                    duration ,
                                    portfolioDetailModel.tradeCount,
                                    linePortfolioModel.type ?: "",
                                    comparisonIndex
                                )
                            }
                        }, portfolioLists
                    )
                    newsCategoryDialog.show(supportFragmentManager, "choose_folio")
                }
            }
        }
    }

    // The request constructor takes the index first, then the id, duration, trade count and type,
    // which differs from this method's parameter order.
    private fun requestPortfolioLines(
        portFolioId: Int,
        duration: String,
        tradeCount: Int,
        type: String,
        index: String
    ) {
        val request = PortfolioLineRequest(index, portFolioId, duration, tradeCount, type)
        // Results come back through viewModel.lineStatus and are handled in observeLineData.
        viewModel.loadPortfolioLines(request)
    }

    private fun observeLineData() {
        viewModel.lineStatus.observe(this, Observer {
            // The cast is unchecked; the data is assumed to be a list of PortfolioLineModel.
            val response = it as ResponseWrapper<ArrayList<PortfolioLineModel>>
            // The chart shows this text whenever clear() leaves it without data.
            graph_portfolio_value.setNoDataText("No chart data available")

            when {
                response.status == ResourceStatus.SUCCESS && response.data != null -> {
                    // At least two points are needed to draw. For example, a list with a single
                    // point clears the chart and shows the no-data text.
                    if (response.data.size > 1) {
                        // clear() drops the chart's data, so updateChart below builds fresh data
                        // sets instead of reusing old ones.
                        graph_portfolio_value.clear()
                        graph_portfolio_value.invalidate()
                        // Run again so the x-axis granularity matches the duration now in effect.
                        setupChart()
                        updateChart(response.data)
                    } else {
                        graph_portfolio_value.clear()
                        graph_portfolio_value.invalidate()
                    }
                }
                else -> {
                    // Any other status, or null data, leaves the chart empty.
                    graph_portfolio_value.clear()
                    graph_portfolio_value.invalidate()
                }
            }
        })
    }

    // Works on its parameters, which shadow the fields of the same name. At start-up they are the
    // same objects.
    private fun setupPortfolioHeader(
        portfolioDetailModel: PortfolioDetailModel,
        portfolioLists: ArrayList<PortfolioItem>
    ) {
        val compareCatList = ArrayList<String>()
        if (portfolioLists.size > 0) {
            // Makes the first item the comparison and requests its lines immediately.
            linePortfolioModel = portfolioLists.first()
            text_myportfolio.text = linePortfolioModel.name
            requestPortfolioLines(
                linePortfolioModel.portfolioId ?: 0,
                duration,
                portfolioDetailModel.tradeCount,
                linePortfolioModel.type ?: "",
                comparisonIndex
            )
            // Each name is forced non-null, so an item with a null name throws here.
            portfolioLists.forEach { list ->
                compareCatList.add(list.name!!)
            }
        }

        // The second header label shows the currency, which may be null.
        text_portfolio_one.text = portfolioDetailModel.currency
    }

    // Builds two lines from the same points. ChartDataMapper's change chart supplies the solid
    // line and the x-axis labels. Its plain chart supplies the second, dashed line, and the labels
    // it returns are ignored.
    private fun updateChart(portfolioLineList: ArrayList<PortfolioLineModel>) {
        val dateLables = ArrayList<String>()
        val yValueLine1: ArrayList<Entry> = ArrayList()
        val yValueLine2: ArrayList<Entry> = ArrayList()

        ChartDataMapper.createPortfolioChangeChart(
            duration, portfolioLineList
        ) { entries, labels ->
            yValueLine1.addAll(entries)
            dateLables.addAll(labels)
        }

        ChartDataMapper.createPortfolioChart(
            duration, portfolioLineList
        ) { entries, labels ->
            yValueLine2.addAll(entries)
        }

        // When the chart already holds data, the values go into data set 0 in place.
        // notifyDataChanged recomputes the data's ranges, and notifyDataSetChanged updates the
        // chart's axes before the redraw.
        if (graph_portfolio_value.data != null && graph_portfolio_value.data!!.dataSetCount > 0) {
            (graph_portfolio_value.data!!.getDataSetByIndex(0) as LineDataSet).setValues(
                yValueLine1
            )
            (graph_portfolio_value.data!!.getDataSetByIndex(0) as LineDataSet).setValues(
                yValueLine2
            )
            graph_portfolio_value.data!!.notifyDataChanged()
            graph_portfolio_value.notifyDataSetChanged()
            graph_portfolio_value.invalidate()
        } else {

            // The label is empty because the legend is disabled in setupChart.
            val set1 = LineDataSet(yValueLine1, "")
            // A horizontal Bezier with intensity 0.1 smooths the curve only slightly. Circles and
            // value text are turned off, so only the line itself is drawn.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            set1.setCubicIntensity(0.1f)
            set1.setDrawFilled(false)
            set1.setDrawCircles(false)
            set1.setLineWidth(1.2f)
            set1.setCircleRadius(4f)
            set1.setCircleColor(Color.WHITE)
            set1.setHighLightColor(Color.rgb(244, 117, 117))
            set1.setColor(ContextCompat.getColor(this, R.color.colorChipOrange))
            set1.setFillColor(ContextCompat.getColor(this, R.color.colorAccent))
            set1.setFillAlpha(100)
            set1.setDrawValues(false)
            set1.setDrawHorizontalHighlightIndicator(false)

            // Fill is disabled, so this position only matters if filling is turned on. In that
            // case the area would be filled down to the left axis minimum.
            set1.setFillFormatter(object : IFillFormatter {
                override fun getFillLinePosition(
                    dataSet: ILineDataSet?,
                    dataProvider: LineDataProvider?
                ): Float {
                    return graph_portfolio_value.axisLeft.axisMinimum
                }
            })

            val set2 = LineDataSet(yValueLine2, "")
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            set2.setCubicIntensity(0.1f)
            set2.setDrawFilled(false)
            set2.setDrawCircles(false)
            set2.setLineWidth(1.2f)
            set2.setCircleRadius(4f)
            set2.setCircleColor(Color.WHITE)
            set2.setHighLightColor(Color.rgb(244, 117, 117))
            set2.setColor(ContextCompat.getColor(this, R.color.colorLineCurve))
            set2.setFillColor(ContextCompat.getColor(this, R.color.colorAccent))
            set2.setFillAlpha(100)
            set2.setDrawValues(false)
            // Dashes of 1.5 with gaps of 2 and a phase of 1 set this line apart from the solid
            // one.
            set2.enableDashedLine(1.5f, 2f, 1f)
            set2.setDrawHorizontalHighlightIndicator(false)

            set2.setFillFormatter(object : IFillFormatter {
                override fun getFillLinePosition(
                    dataSet: ILineDataSet?,
                    dataProvider: LineDataProvider?
                ): Float {
                    return graph_portfolio_value.axisLeft.axisMinimum
                }
            })

            // IndexAxisValueFormatter rounds an x value and uses it as a position in dateLables,
            // so x = 3 shows dateLables[3]. Values outside the list show no label.
            graph_portfolio_value.xAxis.setValueFormatter(IndexAxisValueFormatter(dateLables))
            val data = LineData()
            data.addDataSet(set1)

            // Without a portfolio id the comparison line is only drawn for an index
            if ((linePortfolioModel.portfolioId ?: 0) == 0) {
                if (linePortfolioModel.type == "Index") data.addDataSet(set2)
            } else {
                data.addDataSet(set2)
            }

            data.setValueTextSize(9f)
            data.setDrawValues(false)
            // Highlighting is turned off in the data too, in addition to touch being off in
            // setupChart.
            data.setHighlightEnabled(false)

            graph_portfolio_value.setData(data)
            graph_portfolio_value.notifyDataSetChanged()
        }
    }

    // Each call reapplies the same styling, plus a granularity for the current duration;
    // observeLineData calls it again before each redraw.
    private fun setupChart() {
        // getDimension returns pixels, which are used as the extra left offset.
        graph_portfolio_value.setExtraOffsets(resources.getDimension(R.dimen.padding_8sdp), 0f, 0f, 0f)
        graph_portfolio_value.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        graph_portfolio_value.description.setEnabled(false)

        graph_portfolio_value.setDragEnabled(true)
        graph_portfolio_value.setScaleEnabled(true)
        graph_portfolio_value.setPinchZoom(false)
        // With touch disabled the chart ignores all gestures, so the drag and scale flags above
        // only take effect if touch is turned back on.
        graph_portfolio_value.setTouchEnabled(false)

        graph_portfolio_value.legend.setEnabled(false)
        graph_portfolio_value.axisLeft.setDrawGridLines(false)

        val rightAxis = graph_portfolio_value.axisRight
        val leftAxis = graph_portfolio_value.axisLeft
        // Only the right axis shows value labels. The left axis stays disabled, but the fill
        // formatters still read its axisMinimum.
        leftAxis.setEnabled(false)
        rightAxis.setEnabled(true)

        rightAxis.setDrawLabels(true)
        rightAxis.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorButtonText
            )
        )
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)

        graph_portfolio_value.axisRight.setDrawZeroLine(false)

        val xAxis = graph_portfolio_value.xAxis

        // Granularity is the smallest x step between axis labels, and x values index dateLables.
        // For six months and longer ranges, 20 means labels at 0, 20, 40 and so on. Five days and
        // one month may label every point.
        when (duration) {
            TimeRange.FIVE_DAY.value -> {
                xAxis.setGranularity(1f)
            }
            TimeRange.ONE_MONTH.value -> {
                xAxis.setGranularity(1f)
            }
            TimeRange.SIX_MONTH.value -> {
                xAxis.setGranularity(20f)
            }
            TimeRange.ONE_YEAR.value -> {
                xAxis.setGranularity(20f)
            }
            TimeRange.FIVE_YEAR.value -> {
                xAxis.setGranularity(20f)
            }
            TimeRange.MAX.value -> {
                xAxis.setGranularity(20f)
            }
            else -> {
                xAxis.setGranularity(1f)
            }
        }

        // Without this call, the granularity set above would be ignored.
        xAxis.setGranularityEnabled(true)
        xAxis.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorButtonText
            )
        )
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.montserrat_bold))
    }

    // The colour depends only on the level: above 3 uses colorChipGreen, below 3 uses
    // colorWarning, and exactly 3 uses colorGraphOrange.
    private fun setRiskViews(views: Array<View?>, risk: Int) {
        val riskColor: Int
        riskColor = when {
            risk > 3 -> R.color.colorChipGreen
            risk < 3 -> R.color.colorWarning
            else -> R.color.colorGraphOrange
        }

        // The first risk views get the colour and the rest get colorLightText. For example, risk 2
        // colours views 0 and 1 and greys views 2 to 4. A risk larger than the array leaves every
        // view unchanged, and every entry must be non-null.
        val length = views.size
        if (risk <= length) {
            for (i in 1..length) {
                if (i - 1 < risk) {
                    views[i - 1]!!.setBackgroundColor(ContextCompat.getColor(this, riskColor))
                } else {
                    views[i - 1]!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightText))
                }
            }
        }
    }

    private fun selectComparePortfolio(pos: Int) {
        // With an empty list, only the range button click below runs. Otherwise pos must be a
        // valid index.
        if (!portfolioLists.isNullOrEmpty()) {
            linePortfolioModel = portfolioLists[pos]

            if (linePortfolioModel.type == "Genie") {
                text_myportfolio.text = "Genie portfolio"
            } else {
                text_myportfolio.text = linePortfolioModel.name
            }

            // Mirrors the handler in onObjectSelected, so start-up and picker choices set
            // comparisonIndex the same way.
            if (linePortfolioModel.type == "Index") {
                linePortfolioModel.type = "Index"
                linePortfolioModel.description = linePortfolioModel.description
                comparisonIndex = linePortfolioModel.description ?: ""
            } else {
                comparisonIndex = ""
                linePortfolioModel.description = linePortfolioModel.description
            }

            requestPortfolioLines(
                linePortfolioModel.portfolioId ?: 0,
                duration,
                portfolioDetailModel.tradeCount,
                linePortfolioModel.type ?: "",
                comparisonIndex
            )
        }

        // The click runs onClick for that button, which restyles the range group, stores the
        // duration and requests lines again. An unknown duration falls back to the five-day
        // button.
        when (duration) {
            TimeRange.FIVE_DAY.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)
                    .performClick()
            }
            TimeRange.ONE_MONTH.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector)
                    .performClick()
            }
            TimeRange.SIX_MONTH.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector)
                    .performClick()
            }
            TimeRange.ONE_YEAR.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector)
                    .performClick()
            }
            TimeRange.FIVE_YEAR.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector)
                    .performClick()
            }
            TimeRange.MAX.value -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector)
                    .performClick()
            }
            else -> {
                layout_duration.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector)
                    .performClick()
            }
        }
    }

    // This is the layout that the synthetic view properties imported above refer to.
    override fun getLayoutId(): Int {
        return R.layout.activity_portfolio_graph_details
    }

    // Resets all six range labels to montserrat_bold, then turns the passed button's text white. A
    // button outside the group leaves all six in the reset colour.
    private fun selectDurationButton(button: AppCompatRadioButton) {
        rd_btn_two_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        rd_btn_three_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        rd_btn_four_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        rd_btn_five_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        rd_btn_six_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )
        rd_btn_seven_multi_selector.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.montserrat_bold
            )
        )

        // Buttons are matched by equality against the synthetic properties, so the caller must
        // pass one of these same views, as onClick does through findViewById.
        when (button) {
            rd_btn_two_multi_selector -> {
                rd_btn_two_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
            rd_btn_three_multi_selector -> {
                rd_btn_three_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
            rd_btn_four_multi_selector -> {
                rd_btn_four_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
            rd_btn_five_multi_selector -> {
                rd_btn_five_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
            rd_btn_six_multi_selector -> {
                rd_btn_six_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
            rd_btn_seven_multi_selector -> {
                rd_btn_seven_multi_selector.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhite
                    )
                )
            }
        }
    }
}
