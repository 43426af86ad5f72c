/*
 * Shows a fixed donut chart of five asset slices with MPAndroidChart, drawn through the custom
 * PieChartRenderer. setupPieChart builds the data set, styles its slices and outside labels, and
 * configures the chart. It then attaches the data and invalidates the view so it draws. Slice
 * values appear as locale percentages through the nested PercentFormatter.
 */
package com.quarilia.presentation.view.onboarding

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.quarilia.R
import com.quarilia.presentation.view.utils.PieChartRenderer
import java.text.NumberFormat

class GraphActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graph)
        setupPieChart()
    }

    private fun setupPieChart() {

        val pieChart = findViewById<PieChart>(R.id.pieChart_view)
        // The 40-unit extra offsets on the left and right leave room for the labels drawn outside
        // the slices.
        pieChart.setExtraOffsets(40f, 0f, 40f, 0f)

        pieChart.setRenderer(
            PieChartRenderer(
                pieChart,
                10f
            )
        )

        // The values add up to 100 (36+20+12+12+20), so the percentages the chart computes equal
        // these raw values.
        val data = PieDataSet(
            listOf(
                PieEntry(36f, "Gold"),
                PieEntry(20f, "INVIT"),
                PieEntry(12f, " Corp Bonds"),
                PieEntry(12f, "Equity"),
                PieEntry(20f, " Govt Bonds")
            ), "Pie chart"
        )

        // Colors are applied in entry order, so Gold gets the first and Govt Bonds the fifth. The
        // same list colours the value labels so each label matches its slice.
        val colorsGradient = listOf(
            Color.parseColor("#ed778a"),
            Color.parseColor("#A777ED"),
            Color.parseColor("#64E78D"),
            Color.parseColor("#74DDED"),
            Color.parseColor("#5161f0")
        )

        data.setColors(colorsGradient)
        data.setValueTextColors(colorsGradient)
        data.sliceSpace = 0.6f
        data.valueLinePart1Length = 0.3f
        data.valueLineWidth = 2f
        data.valueLinePart1OffsetPercentage = 115f
        data.isValueLineVariableLength = true
        data.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        data.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        data.valueTextSize = 16f
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        data.setValueFormatter(PercentFormatter())

        // With this enabled, the formatter receives each slice's share in percent, for example 36
        // for Gold, rather than its raw value.
        pieChart.setUsePercentValues(true)
        data.selectionShift = 3f
        pieChart.isDrawHoleEnabled = true


        val chartDataSet = PieData(data)

        // A hole of 75 percent of the radius leaves only the outer quarter as the coloured ring.
        pieChart.holeRadius = 75f
        pieChart.setHoleColor(Color.TRANSPARENT)
        pieChart.setDrawCenterText(false)

        pieChart.setCenterTextSize(20f)
        pieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        pieChart.setCenterTextColor(Color.parseColor("#222222"))
        pieChart.setCenterText("")

        pieChart.legend.isEnabled = false
        pieChart.description = null

        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = false

        pieChart.data = chartDataSet
        pieChart.invalidate()
    }

    /**
     * Converts a percent value into locale text. For example, 36 becomes 0.36, which the percent
     * instance multiplies back by 100 and prints as "36%" in an English locale.
     */
    class PercentFormatter : ValueFormatter() {
        private val percentFormat = NumberFormat.getPercentInstance()
        override fun getFormattedValue(value: Float): String {
            return percentFormat.format(value / 100)
        }
    }

}
