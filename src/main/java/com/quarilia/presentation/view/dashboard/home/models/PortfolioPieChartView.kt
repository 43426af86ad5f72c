/*
 * Draws a donut chart with a custom legend row for each slice, built from a list of GenieModeGroup
 * entries. The layout is inflated in init. setPieChartData then rebuilds the legend container and
 * hands matching lists of slice values and colors to renderPieChart, which configures the chart
 * and swaps in new PieData. The chart's built-in legend, description and drawn values are turned
 * off, so the inflated legend rows are the only labels shown. A separate info view can be given a
 * click listener through setViewAllClick.
 */
package com.quarilia.presentation.view.dashboard.home.models

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class PortfolioPieChartView : ConstraintLayout, KoinComponent {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    val mSP: PreferenceHelper by inject()

    lateinit var pieChart: PieChart
    var pieData: PieData? = null
    var pieDataSet: PieDataSet? = null
    lateinit var llContainerCustomLegends: LinearLayout
    var tv_view_info: AppCompatTextView? = null
    /**
     * Holds a copy of the last data passed to setPieChartData; each call replaces its contents
     * rather than appending to them.
     */
    var pieChartLists: ArrayList<GenieRecommendData.GenieModeGroup> = ArrayList()

    init {
        inflate(context, R.layout.activity_genie_piechart, this)
        pieChart = findViewById(R.id.pieChart)
        llContainerCustomLegends = findViewById(R.id.ll_container_custom_legends)
        tv_view_info = findViewById(R.id.tv_view_info)
        getAssetList()
    }

    /**
     * Inflates one legend row and appends it to llContainerCustomLegends. id must be a color
     * string that Color.parseColor accepts, such as #336699, or the call throws
     * IllegalArgumentException.
     */
    private fun addLegend(id: String, name: String, percent: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_legends, null)
        val viewDot: TextView = view.findViewById(R.id.image_legends)
        val text: TextView = view.findViewById(R.id.text)
        val textPercent: TextView = view.findViewById(R.id.text_percent)
        viewDot.background.setTint(Color.parseColor(id))
        text.text = name
        textPercent.text = percent
        llContainerCustomLegends.addView(view)
    }

    /**
     * values and colors are matched by index, so the color at position i paints slice i. Both
     * lists come from the same loop in setPieChartData, which keeps them the same length and
     * order.
     */
    private fun renderPieChart(values: ArrayList<PieEntry>, colors: ArrayList<Int>) {
        pieDataSet = PieDataSet(values, "")
        pieData = PieData(pieDataSet)
        pieData?.setDrawValues(false)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(context, android.R.color.transparent))
        pieChart.data = pieData
        // In MPAndroidChart the hole radius is a percentage of the chart radius, so 75 leaves a
        // ring a quarter of the radius thick.
        pieChart.holeRadius = 75f
        pieChart.setDrawCenterText(false)
        pieDataSet?.setColors(colors)
        pieChart.isDrawHoleEnabled = true
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setEntryLabelTextSize(59f)
        pieChart.setEntryLabelColor(Color.WHITE)
        pieChart.setDrawEntryLabels(false)
        pieChart.isRotationEnabled = false
        val des: Description = pieChart.description
        des.isEnabled = false
        val legend: Legend = pieChart.legend
        legend.isEnabled = false
    }

    /**
     * Returns a new list of five fixed asset rows on each call.
     */
    private fun getAssetList(): ArrayList<AssetModel> {
        val investmentList: ArrayList<AssetModel> = arrayListOf()
        investmentList.clear()
        investmentList.add(AssetModel("Equity", "22,00,000", 30))
        investmentList.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        investmentList.add(AssetModel("Corp Bonds", "16,00,000", 20))
        investmentList.add(AssetModel("Liquid Funds", "18,00,000", 10))
        investmentList.add(AssetModel("2 Gold", "30,00,000", 10))
        return investmentList
    }

    fun setViewAllClick(viewAllClick: OnClickListener?) {
        tv_view_info?.setOnClickListener(viewAllClick)
    }

    /**
     * Old legend rows are removed first so that repeated calls don't stack duplicates. Each group
     * needs a non-null type, code and name, and type must parse as a float or toFloat throws. For
     * a type of "42.7" the slice value is 42.7, but the legend shows "42%", because only the text
     * before the first dot is kept, without rounding.
     */
    fun setPieChartData(data: ArrayList<GenieRecommendData.GenieModeGroup>) {
        pieChartLists.clear()
        pieChartLists.addAll(data)
        val values: ArrayList<PieEntry> = arrayListOf()
        val colors: ArrayList<Int> = arrayListOf()
        llContainerCustomLegends.removeAllViews()
        pieChartLists.forEach {
            values.add(PieEntry(it.type!!.toFloat()))
            addLegend(it.code!!, it.name!!, "${(it.type!!).split(".")[0]}%")
            colors.add(Color.parseColor(it.code))
        }
        renderPieChart(values, colors)
    }

}
