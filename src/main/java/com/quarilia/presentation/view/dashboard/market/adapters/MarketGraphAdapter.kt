/*
 * Lists market indices, each row showing a name, live price, net and percent change and a small
 * one-day line chart. setItems replaces the whole list, and bind fills the text, picks gain or
 * loss styling from the sign of netChange, restyles the chart and then either draws it from the
 * item's lineChart data or clears it. A tap on the row or on its chart calls mListener with the
 * bound item. drawChart reuses the chart's first dataset when there is one, so a recycled row gets
 * new values rather than a new dataset.
 */
package com.quarilia.presentation.view.dashboard.market.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.ChartDataMapper
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.TimeRange

/**
 * The context argument is only a constructor parameter and is not kept; rows take colours from
 * their own itemView.context.
 */
class MarketGraphAdapter(
    context: Context,
    var mListener: (MarketIndiceDetailsModel) -> Unit
) : RecyclerView.Adapter<MarketGraphAdapter.GraphViewHolder>() {

    private val items = ArrayList<MarketIndiceDetailsModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GraphViewHolder, position: Int) {
        holder.bind(items[position])

        // The row and its chart both get the same click handler, so a tap on the chart area also
        // reaches mListener.
        holder.itemView.setOnClickListener { mListener.invoke(items[position]) }
        holder.graph_market_value.setOnClickListener { mListener.invoke(items[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_graphs_items, parent, false)
        return GraphViewHolder(view)
    }

    /**
     * The click handlers read mListener when tapped, so a listener set here applies to rows that
     * are already bound as well.
     */
    fun setListener(listener: (MarketIndiceDetailsModel) -> Unit) {
        this.mListener = listener
    }

    /**
     * The given items are copied into the adapter's own list, and notifyDataSetChanged redraws
     * every row.
     */
    fun setItems(list: List<MarketIndiceDetailsModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    inner class GraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stockName: TextView = itemView.findViewById(R.id.tv_active_stock_name)
        private val price: TextView = itemView.findViewById(R.id.tv_active_stock_price)
        private val gain: TextView = itemView.findViewById(R.id.tv_gain)
        private val riskIcon: ImageView = itemView.findViewById(R.id.ic_risk)
        /**
         * Not private, because onBindViewHolder attaches a click handler to the chart directly.
         */
        val graph_market_value: LineChart = itemView.findViewById(R.id.graph_market_value)
        private val rlLayout  = itemView.findViewById<RelativeLayout>(R.id.rl_indices_click)
        private val rlGraph = itemView.findViewById<RelativeLayout>(R.id.rl_graph)
          private val cardIndex = itemView.findViewById<CardView>(R.id.card_index)

        private fun drawChart(chartModel: StockLineChartModel) {
            val yAxisValues = ArrayList<Entry>()
            val xAxisValues = ArrayList<String>()
            val timeRange = TimeRange.ONE_DAY.value
            // The lists are read right after this call, so ChartDataMapper's callback must have
            // filled them by the time it returns; the range is always one day, whatever the item.
            ChartDataMapper.createStockChart(timeRange, chartModel) { yAxisData, xAxisData ->
                yAxisValues.addAll(yAxisData)
                xAxisValues.addAll(xAxisData)
            }

            val xAxis: AxisBase = graph_market_value.xAxis
            // X labels go by index, so the entry at x = i is labelled with xAxisValues[i].
            xAxis.setValueFormatter(IndexAxisValueFormatter(xAxisValues))

            // bind calls styleChart before drawChart, so this turns off the scaling that
            // styleChart has just turned on.
            graph_market_value.setScaleEnabled(false)
            graph_market_value.setPinchZoom(false)

            // For a chart that already holds a dataset, only its values are replaced and the
            // styling from its first creation is kept; both notify calls make the chart recompute
            // its data before the next draw.
            if (graph_market_value.getData() != null && graph_market_value.getData().getDataSetCount() > 0) {
                val lineChartDataSet: LineDataSet = graph_market_value.getData().getDataSetByIndex(0) as LineDataSet
                lineChartDataSet.setValues(yAxisValues)
                graph_market_value.getData().notifyDataChanged()
                graph_market_value.notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                val set1 = LineDataSet(yAxisValues, "")
                // Horizontal bezier mode with an intensity of 0.1 gives the line only a slight
                // curve between points.
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                set1.setCubicIntensity(0.1f)
                set1.setDrawFilled(false)
                // Circles are not drawn, so the circle radius and colour set below show only if
                // circles are turned back on.
                set1.setDrawCircles(false)
                set1.setLineWidth(1.2f)
                set1.setCircleRadius(4f)
                set1.setCircleColor(Color.WHITE)
                set1.setHighLightColor(Color.rgb(244, 117, 117))
                set1.setColor(ContextCompat.getColor(itemView.context, R.color.colorMfGreen))
                set1.setColor(ContextCompat.getColor(itemView.context, R.color.colorViewAll))
                set1.setFillColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                set1.setFillAlpha(100)
                set1.setDrawValues(false)
                set1.setDrawHorizontalHighlightIndicator(false)
                // The fill is anchored at the left axis minimum, so any fill would reach the
                // bottom of the plotted range; with setDrawFilled(false) above, no fill is drawn.
                set1.setFillFormatter(object : IFillFormatter {
                    override fun getFillLinePosition(dataSet: ILineDataSet, dataProvider: LineDataProvider): Float {
                        return graph_market_value.axisLeft.getAxisMinimum()
                    }
                })

                val data = LineData()
                data.addDataSet(set1)
                data.setValueTextSize(9f)
                // Value labels are turned off for the whole data object as well as for the
                // dataset.
                data.setDrawValues(false)

                graph_market_value.notifyDataSetChanged()
                graph_market_value.setData(data)
            }
        }

        /**
         * Runs on every bind, so each recycled chart is restyled the same way: transparent
         * background, no description, no legend and no right axis.
         */
        private fun styleChart(context: Context) {
            graph_market_value.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            val description = graph_market_value.getDescription()
            description.setEnabled(false)

            // enable touch gestures
            graph_market_value.setDragEnabled(true)
            graph_market_value.setScaleEnabled(true)
            graph_market_value.setPinchZoom(false)

            val l = graph_market_value.getLegend()
            l.setEnabled(false)

            graph_market_value.axisLeft.setDrawGridLines(false)
            val leftAxis: YAxis = graph_market_value.axisLeft
            leftAxis.setEnabled(true)
            leftAxis.setDrawLabels(true)
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.colorButtonText))
            // Left axis labels sit outside the plotting area, in the button text colour.
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

            val rightAxis = graph_market_value.getAxisRight()
            rightAxis.setEnabled(false)

            // leftAxis is the same object as axisLeft above, so this turns grid lines back on; the
            // result is horizontal grid lines only, since the x-axis grid is off.
            leftAxis.setDrawGridLines(true)
            // With force set to false, four is a target, and the chart may show a different number
            // of labels to keep the steps even.
            leftAxis.setLabelCount(4, false)
            graph_market_value.axisLeft.setDrawZeroLine(false)

            val xAxis = graph_market_value.getXAxis()
            xAxis.setLabelCount(4, false)
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.colorButtonText))
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setDrawGridLines(false)
          // The x-axis line is drawn in a transparent colour, so only its labels show at the
          // bottom.
          xAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.transparent))

        }

        fun bind(marketModel: MarketIndiceDetailsModel) {
            stockName.text = marketModel.name
            // A null livePrice becomes the text "null" before it reaches formatRupeesOrZero.
            val value = NumberFormatUtils.formatRupeesOrZero(marketModel.livePrice?.toFloat().toString())
            price.text = value
            // The text "null" inside netChange is swapped for "0.00" and written back to the
            // model, so later binds see the replaced value; a null netChange stays null.
            marketModel.netChange = marketModel.netChange?.replace("null", "0.00")

            gain.text = NumberFormatUtils.formatRupeesOrZero(marketModel.netChange.toString()) +  " ("+
                    NumberFormatUtils.formatRupees(marketModel.percentChange.toString()) + "%)"
            // Gain or loss is chosen by a minus sign in netChange, so "-12.5" gives loss styling
            // and "0.00" gives gain styling.
            if (marketModel.netChange.toString().contains("-")) {
                TextViewUtils.setPriceLossAlertImages(riskIcon)
                TextViewUtils.setPriceLossColors(gain)


            } else {
                TextViewUtils.setPriceGainAlertImages(riskIcon)
                TextViewUtils.setPriceGainColors(gain)
            }

            graph_market_value.invalidate()
            // Styling runs before drawChart, so the chart settings made in drawChart take priority
            // over those set here.
            styleChart(itemView.context)

            val lineChartModel = marketModel.lineChart
            // The chart is only drawn when there is at least one data point. A null or empty
            // dataValues clears the chart instead.
            if (lineChartModel?.dataValues != null && !lineChartModel.dataValues!!.isEmpty()) {
                drawChart(lineChartModel)
            } else {
                // Clearing removes the chart's data, so a recycled row does not keep showing the
                // line of the item it held before.
                graph_market_value.clear()
            }
        }
    }
}
