package com.quarilia.presentation.view.utils

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.renderer.DataRenderer

/**
 * Pie renderer for the allocation rings: after the chart has drawn its slices and outside value
 * labels, it marks the outer end of each slice's value line with a dot of the slice's colour.
 * circleRadius is the dot's radius in pixels. The chart's extra offsets cannot be read back, so the
 * pie is placed in the chart's padded area, as the chart places it when no offsets are set.
 */
class PieChartRenderer(private val chart: PieChart, private val circleRadius: Float) : DataRenderer() {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun drawData(c: Canvas) {
        val data = chart.data ?: return
        val set = data.dataSet ?: return
        if (!set.isDrawValuesEnabled || set.yValuePosition != PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            return
        }
        val total = data.yValueSum
        if (total == 0f) {
            return
        }
        val left = chart.paddingLeft.toFloat()
        val top = chart.paddingTop.toFloat()
        val right = (chart.width - chart.paddingRight).toFloat()
        val bottom = (chart.height - chart.paddingBottom).toFloat()
        // Outside labels shrink the pie to three quarters of the room, as the chart does.
        val radius = minOf(right - left, bottom - top) / 2f * 0.75f
        if (radius <= 0f) {
            return
        }
        val cx = (left + right) / 2f
        val cy = (top + bottom) / 2f
        val lineEnd = radius * (1f + set.valueLinePart1Length)
        // Slices start at 12 o'clock and run clockwise.
        var start = 270f
        for (i in 0 until set.entryCount) {
            val sweep = set.getEntryForIndex(i).y / total * 360f
            val angle = Math.toRadians((start + sweep / 2f).toDouble())
            start += sweep
            dotPaint.color = set.getColor(i)
            c.drawCircle(
                cx + Math.cos(angle).toFloat() * lineEnd,
                cy + Math.sin(angle).toFloat() * lineEnd,
                circleRadius,
                dotPaint
            )
        }
    }
}
