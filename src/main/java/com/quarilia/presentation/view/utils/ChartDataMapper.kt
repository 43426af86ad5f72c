/*
 * Turns stock, fund and portfolio series into chart input: one line-chart Entry per usable point
 * and one x-axis label per timestamp, plus bar entries and two integers for stock volume. Every
 * builder compares the selected range string with TimeRange values to pick a DateFormatUtils label
 * formatter. The x value is always the element's position in the source list. Each builder passes
 * its freshly built lists to the caller's callback, directly and before returning. No state is
 * kept between calls, so the builders can be called in any order.
 */
package com.quarilia.presentation.view.utils

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.quarilia.presentation.view.mutualfunds.details.MutualFundSummary
import com.quarilia.presentation.view.portfolio.PortfolioLineModel
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel

/**
 * Holds no state. All builders live in the companion object, so callers use them as
 * ChartDataMapper.createStockChart(...) without creating an instance.
 */
class ChartDataMapper {

    companion object {

        /**
         * Builds the stock price line: y is each point's close and x is its index in dataValues,
         * while the label style depends on the range. If dataValues is null, the loop is skipped
         * and the callback receives two empty lists. Any selectedDay that matches none of the
         * listed range values takes the else branch and gets intraday labels.
         */
        fun createStockChart(
            selectedDay: String,
            item: StockLineChartModel,
            chartDataCallback: (ArrayList<Entry>, ArrayList<String>) -> Unit
        ) {
            // New lists are made on every call and handed to the callback as they are, so the
            // callback can keep or change them without affecting later calls.
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()

            when (selectedDay) {
                // Close and timestamp are checked separately. A null close adds no entry and
                // leaves a gap in x (closes only at indices 0 and 2 give x = 0f and 2f). A null
                // timestamp drops only its label, so label i matches x = i only while no earlier
                // timestamp was null.
                TimeRange.ONE_DAY.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                }

                // Five-day and one-month share one branch, so both get day labels.
                TimeRange.FIVE_DAY.value,
                TimeRange.ONE_MONTH.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatDayLabel(it)) }
                }

                TimeRange.SIX_MONTH.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthDayLabel(it)) }
                }

                TimeRange.ONE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthYearLabel(it)) }
                }

                // Five-year uses the same month-year formatter as one-year, so the two ranges look
                // alike here. createStockCompactChart gives five-year its own year formatter
                // instead.
                TimeRange.FIVE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthYearLabel(it)) }
                }

                else -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                }
            }

            // Called exactly once per call, even when both lists are empty.
            chartDataCallback(entries, xAxisLabels)
        }

        /**
         * Same mapping as createStockChart except for the labels: six-month and one-year both use
         * month-day labels, and five-year uses year labels instead of month-year. Null handling
         * and the else fallback are the same.
         */
        fun createStockCompactChart(
            selectedDay: String,
            item: StockLineChartModel,
            chartDataCallback: (ArrayList<Entry>, ArrayList<String>) -> Unit
        ) {
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()

            when (selectedDay) {
                TimeRange.ONE_DAY.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                }

                TimeRange.FIVE_DAY.value,
                TimeRange.ONE_MONTH.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatDayLabel(it)) }
                }

                TimeRange.SIX_MONTH.value,
                TimeRange.ONE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthDayLabel(it)) }
                }

                TimeRange.FIVE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatYearLabel(it)) }
                }

                else -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                }
            }

            chartDataCallback(entries, xAxisLabels)
        }

        /**
         * Maps fund summaries, with y taken from amount and the label built from the label string
         * through DateFormatUtils with the pattern "yyyy-MM-dd". Outside the five-year/max branch,
         * every element must have a non-null amount and label. A single null throws
         * NullPointerException from !!, and the callback is never called. An empty list reaches
         * the callback as two empty lists.
         */
        fun createMutualFundChart(
            selectedDay: String,
            item: ArrayList<MutualFundSummary>,
            chartDataCallback: (ArrayList<Entry>, ArrayList<String>) -> Unit
        ) {
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()

            when (selectedDay) {
                // One-day and the else branch use the same formatter, formatUtcTimeWithPattern.
                TimeRange.ONE_DAY.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))

                    xAxisLabels.add(
                        DateFormatUtils.formatUtcTimeWithPattern(data.label!!, "yyyy-MM-dd"))
                }

                // Five-day and one-month are written as separate branches but call the same
                // formatter with the same pattern, so their labels are identical.
                TimeRange.FIVE_DAY.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))

                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonthName(data.label!!, "yyyy-MM-dd"))
                }

                TimeRange.ONE_MONTH.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonthName(data.label!!, "yyyy-MM-dd"))
                }

                TimeRange.SIX_MONTH.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))

                    xAxisLabels.add(DateFormatUtils.formatDayMonthYearFromPattern(
                        data.label!!,
                        "yyyy-MM-dd"))
                }

                TimeRange.ONE_YEAR.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))

                    xAxisLabels.add(
                        DateFormatUtils.formatDayAndMonthYear(data.label!!, "yyyy-MM-dd"))
                }

                // This is the only branch in this builder that allows nulls. A null amount skips
                // the entry and a null label skips the label, while x stays the list index. As in
                // the stock builders, labels can shift against x once one is skipped.
                TimeRange.FIVE_YEAR.value, TimeRange.MAX.value -> item.forEachIndexed { index, data ->
                    data.amount?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.label?.let {
                        xAxisLabels.add(
                            DateFormatUtils.formatDayAndMonthYear(it, "yyyy-MM-dd")
                        )
                    }
                }

                else -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.amount!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatUtcTimeWithPattern(data.label!!, "yyyy-MM-dd")
                    )
                }
            }

            chartDataCallback(entries, xAxisLabels)
        }

        /**
         * Builds the portfolio line from comparisonIndex, with labels from created. In every
         * branch, each element needs non-null comparisonIndex and created, or !! throws before the
         * callback runs. Any unmatched range value falls to the else branch and gets intraday-time
         * labels, the same as one-day.
         */
        fun createPortfolioChart(
            selectedDay: String,
            item: ArrayList<PortfolioLineModel>,
            chartDataCallback: (ArrayList<Entry>, ArrayList<String>) -> Unit
        ) {
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()

            when (selectedDay) {
                // The entry and the label are added together for every element, so label i always
                // belongs to x = i.
                TimeRange.ONE_DAY.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.comparisonIndex!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatIntradayTime(data.created!!)
                    )
                }

                TimeRange.FIVE_DAY.value,
                TimeRange.ONE_MONTH.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.comparisonIndex!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonth(data.created!!)
                    )
                }

                TimeRange.SIX_MONTH.value, TimeRange.ONE_YEAR.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.comparisonIndex!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatMonthDay(data.created!!)
                    )
                }

                // The extra braces around the loop change nothing; this branch behaves like the
                // others.
                TimeRange.FIVE_YEAR.value -> {
                    item.forEachIndexed { index, data ->
                        entries.add(Entry(index.toFloat(), data.comparisonIndex!!.toFloat()))
                        xAxisLabels.add(
                            DateFormatUtils.formatMonthYear(data.created!!)
                        )
                    }
                }

                else -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.comparisonIndex!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatIntradayTime(data.created!!)
                    )
                }
            }

            chartDataCallback(entries, xAxisLabels)
        }

        /**
         * Same shape as createPortfolioChart, but it plots indexValue instead of comparisonIndex.
         * From six-month upward, and for any unmatched value, it uses day-month-year labels rather
         * than month-day, month-year or intraday time. Both indexValue and created must be
         * non-null for every element.
         */
        fun createPortfolioChangeChart(
            selectedDay: String,
            item: ArrayList<PortfolioLineModel>,
            chartDataCallback: (ArrayList<Entry>, ArrayList<String>) -> Unit
        ) {
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()

            when (selectedDay) {
                TimeRange.ONE_DAY.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.indexValue!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatIntradayTime(data.created!!)
                    )
                }

                TimeRange.FIVE_DAY.value,
                TimeRange.ONE_MONTH.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.indexValue!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonth(data.created!!)
                    )
                }

                TimeRange.SIX_MONTH.value, TimeRange.ONE_YEAR.value -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.indexValue!!.toFloat()))

                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonthYear(data.created!!)
                    )
                }

                TimeRange.FIVE_YEAR.value, TimeRange.MAX.value -> {
                    item.forEachIndexed { index, data ->
                        entries.add(Entry(index.toFloat(), data.indexValue!!.toFloat()))
                        xAxisLabels.add(
                            DateFormatUtils.formatDayMonthYear(data.created!!)
                        )
                    }
                }

                else -> item.forEachIndexed { index, data ->
                    entries.add(Entry(index.toFloat(), data.indexValue!!.toFloat()))
                    xAxisLabels.add(
                        DateFormatUtils.formatDayMonthYear(data.created!!)
                    )
                }
            }

            chartDataCallback(entries, xAxisLabels)
        }

        /**
         * Builds three series from one stock model: close entries for the line, volume bars and
         * labels, each keyed by the point's index in dataValues. Close and volume are null-checked
         * separately, so a point can have a bar without a line entry, or a line entry without a
         * bar. Labels skip null timestamps, as in createStockChart.
         */
        fun createStockVolumeChart(
            selectedDay: String,
            item: StockLineChartModel,
            chartDataCallback: (ArrayList<Entry>, ArrayList<BarEntry>, ArrayList<String>, Int, Int) -> Unit
        ) {
            val entries = ArrayList<Entry>()
            val xAxisLabels = ArrayList<String>()
            val volumeEntries = ArrayList<BarEntry>()
            // Typed Int? so the results of firstOrNull and lastOrNull can be stored without a
            // check.
            var minVol: Int? = 0
            var maxVol: Int? = 0
            // Only the one-day branch fills this list; the other branches never touch it.
            val closeValues = ArrayList<Int>()
            when (selectedDay) {
                TimeRange.ONE_DAY.value -> {
                    item.dataValues?.forEachIndexed { index, data ->
                        data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                        // For fractional numeric closes, toInt drops the fraction toward zero.
                        // Closes of 101.7, 99.2 and 103.9 become 101, 99 and 103, so the
                        // callback's last two arguments are 101 and 103: the first and the last
                        // close, not the smallest and the largest.
                        data.close?.let { closeValues.add(it.toInt()) }
                        data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                        data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                    }
                    // Only the one-day range reports the first and last close values
                    minVol = closeValues.firstOrNull()
                    maxVol = closeValues.lastOrNull()
                }

                // From five-day to five-year, these branches differ only in the label formatter.
                // Here six-month, one-year and five-year all use month-year labels, whereas in
                // createStockChart six-month uses month-day.
                TimeRange.FIVE_DAY.value,
                TimeRange.ONE_MONTH.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatDayLabel(it)) }
                }

                TimeRange.SIX_MONTH.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthYearLabel(it)) }
                }

                TimeRange.ONE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthYearLabel(it)) }
                }

                TimeRange.FIVE_YEAR.value -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatMonthYearLabel(it)) }
                }

                else -> item.dataValues?.forEachIndexed { index, data ->
                    data.close?.let { entries.add(Entry(index.toFloat(), it.toFloat())) }
                    data.volume?.let { volumeEntries.add(BarEntry(index.toFloat(), it.toFloat())) }
                    data.timeStamp?.let { xAxisLabels.add(DateFormatUtils.formatIntradayLabel(it)) }
                }
            }

            // In the one-day range, a series with no close values leaves both null, and they are
            // passed as 0. The other ranges always reach this with 0 and 0.
            chartDataCallback(entries, volumeEntries, xAxisLabels, minVol ?: 0, maxVol ?: 0)
        }
    }
}
