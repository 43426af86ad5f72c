/*
 * Shows a mutual fund's value over a chosen period as a line chart, with six radio buttons for
 * picking the period. initView reads the fund and an optional starting duration from the intent,
 * makes the activity the click listener for the buttons, subscribes to the view model's chart
 * LiveData, and then programmatically clicks the button for the starting duration. Each click
 * stores a duration code, asks the view model for points and recolors the buttons. Each emitted
 * list is passed to styleChart and then drawChart. The shared duration string picks the request,
 * the mapping into entries and labels, and the x-axis label spacing.
 */
package com.quarilia.presentation.view.mutualfunds.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.quarilia.R
import com.quarilia.data.cloud.request.MfChartRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.utils.ChartDataMapper
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.TimeRange
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.util.ArrayList

class MfLineGraphActivity : BaseActivity<MutualFundsSummaryViewModel>(), View.OnClickListener {

    companion object {
        /**
         * Returns an intent with no extras; callers must add the "Mutual Fund Detail" extra that
         * initView casts without a null check, and may add "pfolio_duration" to preselect a
         * period.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MfLineGraphActivity::class.java)
        }
    }

    /**
     * Size of the most recent non-null chart response; it is set before styleChart runs so the 6M,
     * 1Y and MAX granularity can be computed from it.
     */
    private var dataPointCount = 0
    /**
     * Duration code such as "5D" or "MAX"; it is empty until the intent or a button click sets it,
     * and it is read by the request, the chart mapper and the granularity switch.
     */
    private var duration: String = ""
    /**
     * Assigned in initView before any button click, so requestChartData and the title can read it.
     */
    private lateinit var mfItem: MutualFundSearchModel

    override fun getLayoutId(): Int {
        return R.layout.activity_mf_line_chart
    }

    /**
     * Every call performs a fresh view lookup, so the repeated chart casts below each search the
     * hierarchy again.
     */
    override fun getViewById(id: Int): View = findViewById(id)

    override fun initView() {
        hideGenieBadge()
        (getViewById(R.id.graph_mf_value) as LineChart).setNoDataText("Loading...")
        // If the extra is missing, the non-null cast throws, so the activity cannot start without
        // a fund.
        mfItem = intent.extras?.getSerializable("Mutual Fund Detail") as MutualFundSearchModel
        if (intent.hasExtra("pfolio_duration")) {
            // When the extra is absent, duration stays empty and selectDurationButton falls
            // through to its default button.
            duration = intent.getStringExtra("pfolio_duration") as String
        }
        // A null scheme name gives an empty title instead of failing.
        setupActionBar(true, mfItem.schemeName
            ?: "",
            ThemeDateUtils.resolveThemeDrawable(this, R.attr.backArrowIcon))

        // The six buttons are looked up inside the ll_duration container, and the activity is the
        // single listener, with onClick telling them apart by id.
        val durationBtns = getViewById(R.id.ll_duration) as LinearLayoutCompat
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_two_multi_selector).setOnClickListener(this)
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_three_multi_selector).setOnClickListener(this)
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_four_multi_selector).setOnClickListener(this)
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_five_multi_selector).setOnClickListener(this)
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_six_multi_selector).setOnClickListener(this)
        durationBtns.findViewById<AppCompatRadioButton>(R.id.rd_btn_seven_multi_selector).setOnClickListener(this)

        // The observer is registered before the programmatic click below, which is what issues the
        // first chart request.
        observeChartData()
        // The click goes through onClick, so the initial selection, request and highlight follow
        // the same path as a user tap.
        selectDurationButton()
    }

    fun requestChartData() {
        // With a null fundId, no request is sent and the chart keeps its current placeholder.
        mfItem.fundId?.let {
            viewModel.loadChart(MfChartRequest(it, duration))
        }
    }

    fun observeChartData() {
        // Each emission restyles and redraws the chart from scratch; a null data list leaves the
        // chart untouched apart from the new no-data text.
        viewModel.chartPointsLiveData.observe(this, Observer {
            val chart = (getViewById(R.id.graph_mf_value) as LineChart).also {
                it.setNoDataText("No chart data available")
            }
            if (it.data != null) {
                // Stored before styleChart because the granularity calculation reads it.
                dataPointCount = it.data!!.size
                // Clearing before styling drops the previous period's points, so an empty list
                // ends with a blank chart showing the no-data text.
                chart.clear()
                styleChart()
                // drawChart is only reached with at least one point, which colorByTrend relies on
                // when it calls first() and last().
                if (it.data!!.isNotEmpty())
                    drawChart(it.data!!)
            }
        })
    }

    private fun drawChart(response: List<MutualFundSummary>) {
        val yValues = arrayListOf<Entry>()
        val xValues = arrayListOf<String>()
        // The mapper reports the y entries and x labels through this callback, and the lists are
        // read right after the call, so this code relies on the mapper having filled them by then.
        // The cast requires the runtime list to be an ArrayList.
        ChartDataMapper.createMutualFundChart(duration,
            response as ArrayList<MutualFundSummary>) { yAxisEntries, xAxisValues ->
            yValues.addAll(yAxisEntries)
            // Each x label is logged.
            for (i in xAxisValues)
                Logger.logInfo("TIME $i")
            xValues.addAll(xAxisValues)
        }

        // If the chart already holds a data set, its first set is updated in place, the labels are
        // swapped and the chart is redrawn without animation.
        if ((getViewById(R.id.graph_mf_value) as LineChart).data != null && (getViewById(R.id.graph_mf_value) as LineChart).data!!.dataSetCount > 0) {
            val lineDataSet = (getViewById(R.id.graph_mf_value) as LineChart).data!!.getDataSetByIndex(0) as LineDataSet
            // Only the values change here, so the trend color and fill chosen when the set was
            // created are kept.
            lineDataSet.values = yValues
            (getViewById(R.id.graph_mf_value) as LineChart).data!!.notifyDataChanged()
            (getViewById(R.id.graph_mf_value) as LineChart).xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
            (getViewById(R.id.graph_mf_value) as LineChart).invalidate()
        } else {
            // The new-data path builds a single smooth, circle-less line. After the data is
            // attached, the right axis minimum and maximum are set to the data's yMin and yMax,
            // which replaces the zero minimum that styleChart set.
            val lineDataSet = LineDataSet(yValues, "").apply {
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                cubicIntensity = 0.1f
                // colorByTrend runs later in this block and turns filling back on, so the fill
                // does get drawn.
                setDrawFilled(false)
                setDrawCircles(false)
                lineWidth = 1.2f
                circleRadius = 4f
                setCircleColor(Color.WHITE)
                highLightColor = Color.rgb(244, 117, 117)
                // Picks the line color and gradient fill by comparing the first and last amounts
                // of the response.
                colorByTrend(this, response)
                fillAlpha = 100
                setDrawValues(false)
                setDrawHorizontalHighlightIndicator(false)
                // The fill is drawn down to the left axis minimum, which is read from the chart
                // each time the formatter is called.
                fillFormatter = IFillFormatter { _, _ ->
                    (getViewById(R.id.graph_mf_value) as LineChart).axisLeft.axisMinimum
                }
            }
            // Value labels are switched off at both the data set and the data level, so the text
            // size set here has no visible effect on the points.
            val lineData = LineData().also {
                it.addDataSet(lineDataSet)
                it.setValueTextSize(9f)
                it.setDrawValues(false)
            }
            (getViewById(R.id.graph_mf_value) as LineChart).xAxis.valueFormatter = IndexAxisValueFormatter(xValues)
            (getViewById(R.id.graph_mf_value) as LineChart).setTouchEnabled(true)
            (getViewById(R.id.graph_mf_value) as LineChart).fitScreen()
            (getViewById(R.id.graph_mf_value) as LineChart).data = lineData

            (getViewById(R.id.graph_mf_value) as LineChart).axisRight.axisMinimum = lineData.yMin
            (getViewById(R.id.graph_mf_value) as LineChart).axisRight.axisMaximum = lineData.yMax
            (getViewById(R.id.graph_mf_value) as LineChart).animateX(1000)
        }
    }

    // Label spacing on the x axis: one label per sixth of the data points
    private fun toAxisScale(axisSteps: Int): Float {
        // Integer division runs before the string is parsed, so 250 points gives 250 / 6 = 41 and
        // is passed on as "41". Fewer than six points gives 0.
        return NumberFormatUtils.parseCeilDouble((axisSteps / 6).toString()).toFloat()
    }

    /**
     * Sets the chart's look for the current duration. It must run after dataPointCount is updated
     * and before drawChart adds data.
     */
    private fun styleChart() {
        val lineChart = getViewById(R.id.graph_mf_value) as LineChart
        lineChart.setBackgroundColor(ContextCompat.getColor(this,
            android.R.color.transparent))
        lineChart.setExtraRightOffset(10f)

        val desc = lineChart.description
        // The chart description text is hidden.
        desc.isEnabled = false

        lineChart.isDragEnabled = true
        lineChart.setScaleEnabled(true)
        // Dragging and scaling are allowed, but pinch zoom is off, so the two axes do not scale
        // together in one gesture.
        lineChart.setPinchZoom(false)
        lineChart.axisLeft.setDrawGridLines(false)

        val legend = lineChart.legend
        legend.isEnabled = false

        // This and leftYAxis below both refer to the same left axis. It stays disabled, so only
        // the right axis shows value labels.
        val useParenAxisYL = lineChart.axisLeft
        useParenAxisYL.isEnabled = false
        useParenAxisYL.setDrawLabels(false)
        useParenAxisYL.textColor = ContextCompat.getColor(this,
            R.color.colorButtonText)
        useParenAxisYL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        val leftYAxis = lineChart.axisLeft
        leftYAxis.isEnabled = false
        leftYAxis.setDrawGridLines(false)
        leftYAxis.axisLineWidth = 1.3f

        val rightYAxis = lineChart.axisRight
        rightYAxis.isEnabled = true
        rightYAxis.setDrawLabels(true)
        rightYAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        rightYAxis.axisLineColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        rightYAxis.zeroLineColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // The left axis is disabled a third time, which keeps it hidden whatever the settings
        // above.
        lineChart.axisLeft.isEnabled = false
        rightYAxis.setDrawGridLines(false)
        rightYAxis.axisLineWidth = 1.3f

        val yAxisRight = lineChart.axisRight
        // Pins the right axis at zero for now. drawChart's new-data branch later narrows it to the
        // data range.
        yAxisRight.axisMinimum = 0f

        val xAxis = lineChart.xAxis

        // Spacing between x labels for each code. "5D" and the else case, which covers "1M", label
        // every point. "5Y" uses a fixed 43. The other three codes use a sixth of the point count,
        // for example 120 points gives 20.
        when (duration) {
            "5D" -> xAxis.granularity = 1f
            "6M" -> xAxis.granularity = this.toAxisScale(dataPointCount)
            "1Y" -> xAxis.granularity = this.toAxisScale(dataPointCount)
            "5Y" -> xAxis.granularity = 43f
            "MAX" -> xAxis.granularity = this.toAxisScale(dataPointCount)
            else -> xAxis.granularity = 1f
        }
        // Without this flag, the granularity set above would not limit label spacing.
        xAxis.isGranularityEnabled = true
        xAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.montserrat_bold)
        xAxis.axisLineWidth = 1.3f
    }

    /**
     * A null amount on the first or last point makes the not-null assertion throw. The method is
     * only called from drawChart, after the list has been checked to be non-empty.
     */
    private fun colorByTrend(lineDataSet: LineDataSet, response: List<MutualFundSummary>) {
        // Enabling fill here is what makes the gradient drawables below visible.
        lineDataSet.setDrawFilled(true)
        val firstAmount = response.first().amount!!
        val lastAmount = response.last().amount!!

        // A rising value is drawn green, otherwise red
        if (firstAmount < lastAmount) {
            lineDataSet.color = ContextCompat.getColor(this, R.color.colorChipGreen)
            lineDataSet.fillDrawable =
                ContextCompat.getDrawable(this, R.drawable.graph_green_gradient)
        } else {
            lineDataSet.color = ContextCompat.getColor(this, R.color.colorChipRed)
            lineDataSet.fillDrawable =
                ContextCompat.getDrawable(this, R.drawable.graph_red_gradient)
        }
    }

    /**
     * Maps the duration from the intent to its button and clicks it, which triggers onClick and so
     * the request and the highlight.
     */
    private fun selectDurationButton() {
        when (duration) {
            TimeRange.FIVE_DAY.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_two_multi_selector).performClick()
            TimeRange.ONE_MONTH.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_three_multi_selector).performClick()
            TimeRange.SIX_MONTH.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_four_multi_selector).performClick()
            TimeRange.ONE_YEAR.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_five_multi_selector).performClick()
            TimeRange.FIVE_YEAR.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_six_multi_selector).performClick()
            TimeRange.MAX.value -> (getViewById(R.id.ll_duration) as LinearLayoutCompat).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_seven_multi_selector).performClick()
            else -> getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                R.id.rd_btn_two_multi_selector).performClick()
        }
    }

    /**
     * Every button is first reset to the same base text color, so only one button is white when
     * this returns.
     */
    private fun highlightDurationButton(selectedButton: AppCompatRadioButton) {
        (getViewById(R.id.rd_btn_two_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))
        (getViewById(R.id.rd_btn_three_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))
        (getViewById(R.id.rd_btn_four_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))
        (getViewById(R.id.rd_btn_five_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))
        (getViewById(R.id.rd_btn_six_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))
        (getViewById(R.id.rd_btn_seven_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(this,
            R.color.montserrat_bold))

        // Views compare by identity here, so only the exact button instance passed in is turned
        // white; a button that matches no branch leaves all six in the base color.
        when {
            selectedButton == getViewById(R.id.rd_btn_two_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_two_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
            selectedButton == getViewById(R.id.rd_btn_three_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_three_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
            selectedButton == getViewById(R.id.rd_btn_four_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_four_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
            selectedButton == getViewById(R.id.rd_btn_five_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_five_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
            selectedButton == getViewById(R.id.rd_btn_six_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_six_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
            selectedButton == getViewById(R.id.rd_btn_seven_multi_selector) as AppCompatRadioButton -> {
                (getViewById(R.id.rd_btn_seven_multi_selector) as AppCompatRadioButton).setTextColor(ContextCompat.getColor(
                    this, R.color.colorWhite))
            }
        }
    }

    /**
     * Each branch has the same four steps: mark the clicked button as selected against the other
     * five, store the duration, request data and recolor the text. duration must be assigned
     * before requestChartData, because the request reads it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rd_btn_two_multi_selector -> {
                // The clicked button, the other five buttons and the current app theme are passed
                // to the shared radio helper.
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_two_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_three_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_four_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_five_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_six_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_seven_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "5D" later gets a granularity of 1, so every point can have a label.
                duration = "5D"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_two_multi_selector) as AppCompatRadioButton)
            }
            R.id.rd_btn_three_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_three_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_two_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_four_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_five_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_six_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_seven_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "1M" has no case of its own in styleChart and gets the default granularity of 1.
                duration = "1M"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_three_multi_selector) as AppCompatRadioButton)
            }
            R.id.rd_btn_four_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_four_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_two_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_three_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_five_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_six_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_seven_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "6M" spaces labels at a sixth of the returned point count.
                duration = "6M"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_four_multi_selector) as AppCompatRadioButton)
            }
            R.id.rd_btn_five_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_five_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_two_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_three_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_four_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_six_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_seven_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "1Y" uses the same point-count-based spacing as "6M".
                duration = "1Y"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_five_multi_selector) as AppCompatRadioButton)
            }
            R.id.rd_btn_six_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_six_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_two_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_three_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_four_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_five_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_seven_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "5Y" uses the fixed granularity of 43, whatever the number of points.
                duration = "5Y"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_six_multi_selector) as AppCompatRadioButton)
            }
            R.id.rd_btn_seven_multi_selector -> {
                ViewUtils.setOneToManyRadioSelector(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                    R.id.rd_btn_seven_multi_selector),
                    arrayOf<RadioButton>(getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                        R.id.rd_btn_two_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_three_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_four_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_five_multi_selector),
                        getViewById(R.id.layout_duration).findViewById<AppCompatRadioButton>(
                            R.id.rd_btn_six_multi_selector)),
                    preferenceHelper.getAppTheme())
                // "MAX" spaces labels by point count, like "6M" and "1Y".
                duration = "MAX"
                requestChartData()
                highlightDurationButton(getViewById(R.id.rd_btn_seven_multi_selector) as AppCompatRadioButton)
            }
        }
    }
}
