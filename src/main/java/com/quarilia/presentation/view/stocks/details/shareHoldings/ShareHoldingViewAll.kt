/*
 * Shows a stock's shareholding breakdown on a full screen. initView reads a ticker id from the
 * launch intent, registers three LiveData observers on StockDetailViewModel, and then asks it for
 * pie, trend and detail data. Each observer renders only a successful, non-empty list. The pie
 * path builds legend rows and a ring chart that share one five-colour palette by index. The detail
 * path nests three GenericListAdapters (category, level, shareholder), and the trend path fills a
 * horizontal list whose callback redraws the bar chart.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.stocks.details.StockDetailViewModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.adapters.GenericListAdapter
import com.quarilia.presentation.view.stocks.details.shareHoldings.adapters.MutualFundTabAdapter
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.LevelsItemModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldersItemModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsDetailByTickerIdModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsDetailModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsTrendDetailModel
import com.quarilia.presentation.view.utils.CompactValueFormatter
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

class ShareHoldingViewAll : BaseActivity<StockDetailViewModel>() {

    /**
     * Stays empty unless the launch intent carries a "TickerId" string extra. While it is empty,
     * initView starts no fetches and the screen keeps its layout defaults.
     */
    private var tickerId = ""

    override fun getLayoutId() = R.layout.activity_share_holding_view_all

    private var trendAdapter: MutualFundTabAdapter? = null

    companion object {
        /**
         * The returned intent carries no extras. A caller must add a "TickerId" string extra, or
         * initView finds no ticker and loads nothing.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ShareHoldingViewAll::class.java)
        }
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        // Observers are attached before any fetch starts, so each of the three results is routed
        // to its renderer when the view model publishes it.
        observeViewModel()
        if (intent.hasExtra("TickerId")) {
            tickerId = intent.getStringExtra("TickerId") ?: ""
        }
        if (tickerId.isNotEmpty()) {
            viewModel.fetchPieChartDetails(tickerId)
            viewModel.fetchTrendDetails(tickerId)
            viewModel.fetchShareHoldingDetails(tickerId)
        }
        findViewById<AppCompatImageView>(R.id.image_slam).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Draws the percentages as a ring: a transparent hole takes 75% of the radius and slices are
     * not drawn under it. Values, entry labels, description and legend are all off, so names and
     * percentages appear only in the rows from showPieLegends. Touch and rotation are disabled.
     */
    private fun showPieChart(entries: ArrayList<PieEntry>, colors: ArrayList<Int>) {

        val pieDataSet = PieDataSet(entries, "")
        val data = PieData(pieDataSet)
        data.setDrawValues(false)
        findViewById<PieChart>(R.id.pieChart).visibility = View.VISIBLE
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(R.id.pieChart).setTouchEnabled(false)
        findViewById<PieChart>(R.id.pieChart).setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<PieChart>(R.id.pieChart).setHoleRadius(75f)
        findViewById<PieChart>(R.id.pieChart).setDrawCenterText(false)

        // The dataset picks a colour by slice index modulo the list size, so a sixth slice reuses
        // the first colour.
        pieDataSet.colors = colors
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(R.id.pieChart).setDrawSlicesUnderHole(false)

        findViewById<PieChart>(R.id.pieChart).setEntryLabelTextSize(59f)
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(Color.WHITE)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setRotationEnabled(false)
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).legend.isEnabled = false

        findViewById<PieChart>(R.id.pieChart).data = data
        findViewById<PieChart>(R.id.pieChart).invalidate()
    }

    private fun observeViewModel() {

        // Loading and error states fall into the empty else branch and leave whatever the screen
        // last showed.
        viewModel.pieChartLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.isNotEmpty()) {
                        val items = it.data as ArrayList<ShareHoldingsDetailByTickerIdModel>
                        // The "Total" row is dropped so that the pie and legend show only
                        // component categories. For example, [Promoters, Public, Total] becomes
                        // [Promoters, Public].
                        showHoldingsPie(items.filter { item -> item.category != "Total" } as ArrayList)
                    }
                }
                else -> {
                }
            }
        })

        // Same status handling; this list feeds the three-level promoter breakdown.
        viewModel.shareHoldingDetailsLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.isNotEmpty()) {
                        val items = it.data as ArrayList<ShareHoldingsDetailModel>
                        showPromotorList(items)
                    }
                }
                else -> {
                }
            }
        })

        // Same status handling; this list feeds the horizontal trend list.
        viewModel.trendDetailsLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data!!.isNotEmpty()) {
                        val items = it.data as ArrayList<ShareHoldingsTrendDetailModel>
                        showTrendList(items)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Builds three nested vertical lists. Each category row binds its levels into
     * rvShareHoldingsTitle, and each level row binds its shareholders into rvShareHoldingsHeader.
     * Every bind creates a fresh layout manager and adapter, so a recycled row is rebuilt entirely
     * from its new item.
     */
    private fun showPromotorList(list: ArrayList<ShareHoldingsDetailModel>) {
        val promotorsRecycler = findViewById<RecyclerView>(R.id.rv_promotor)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        promotorsRecycler.layoutManager = layoutManager
        promotorsRecycler.adapter = GenericListAdapter(list, R.layout.rv_promotor_holding_item, object : GenericListAdapter.ItemBinder<ShareHoldingsDetailModel> {
            override fun bind(item: ShareHoldingsDetailModel, view: View) {
                val categoryName = view.findViewById<TextView>(R.id.text_label)
                val categoryName1 = view.findViewById<TextView>(R.id.text_category_name)
                val sharesCount = view.findViewById<TextView>(R.id.text_no_of_shares)
                val percentage = view.findViewById<TextView>(R.id.text_percent)
                val innerRecycler = view.findViewById<RecyclerView>(R.id.rvShareHoldingsTitle)

                categoryName.text = item.categoryName
                categoryName1.text = item.categoryName
                sharesCount.text = NumberFormatUtils.formatRupeeWholeStrict(item.sumOfShares.toString())
                // sumOfPercentage is already a string, so the sign is simply appended: "52.3"
                // shows as "52.3%".
                percentage.text = item.sumOfPercentage + "%"

                innerRecycler.layoutManager = LinearLayoutManager(this@ShareHoldingViewAll, RecyclerView.VERTICAL, false)

                innerRecycler.adapter = GenericListAdapter(item.levels as ArrayList<LevelsItemModel>, R.layout.rv_promotor_title_item, object : GenericListAdapter.ItemBinder<LevelsItemModel> {
                    override fun bind(item: LevelsItemModel, view: View) {
                        val categoryNameTitle = view.findViewById<TextView>(R.id.text_category_name)
                        val sharesCountTitle = view.findViewById<TextView>(R.id.text_no_of_shares)
                        val percentageTitle = view.findViewById<TextView>(R.id.text_percent)
                        val innerRecyclerTitle = view.findViewById<RecyclerView>(R.id.rvShareHoldingsHeader)

                        categoryNameTitle.text = item.levelName
                        sharesCountTitle.text = NumberFormatUtils.formatRupeeWholeStrict(item.sumOfShares.toString())
                        percentageTitle.text = item.sumOfPercentage + "%"

                        innerRecyclerTitle.layoutManager = LinearLayoutManager(this@ShareHoldingViewAll, RecyclerView.VERTICAL, false)

                        // The innermost rows use ShareHoldersHeaderBinder, which shows the
                        // percentage without adding "%", unlike the two outer levels.
                        innerRecyclerTitle.adapter = GenericListAdapter(item.shareHolders as ArrayList<ShareHoldersItemModel>, R.layout.rv_promotor_header_item, ShareHoldersHeaderBinder())
                    }
                })
            }

        })
    }

    /**
     * An empty list leaves the recycler without an adapter. The adapter gets showTrendBarChart as
     * its callback, so whichever trend item it passes back is drawn in the bar chart.
     */
    private fun showTrendList(list: ArrayList<ShareHoldingsTrendDetailModel>) {
        if (list.isNotEmpty()) {
            val trendRecycler = findViewById<RecyclerView>(R.id.rv_share_trend)
            trendRecycler.layoutManager = LinearLayoutManager(trendRecycler.context, RecyclerView.HORIZONTAL, false)
            trendAdapter = MutualFundTabAdapter(trendRecycler.context) { data -> showTrendBarChart(data) }
            trendRecycler.adapter = trendAdapter
            trendAdapter?.updateItems(list)
        }
    }

    /**
     * Category i becomes a bar at x=i, with its parsed percentage as the height and its formatted
     * holding date as label i. Example: categories [A, null, C] give xAxisLength 3, bars at x=0
     * and x=2, and labels [dateA, "", dateC].
     */
    private fun showTrendBarChart(trendDetail: ShareHoldingsTrendDetailModel) {
        val xAxisLength = trendDetail.categories?.size ?: 0
        val trendLabels: MutableList<String> = mutableListOf()
        val values = ArrayList<BarEntry>()
        trendDetail.categories?.forEachIndexed { index, shareHoldingTrendCategory ->
            shareHoldingTrendCategory?.let {
                // A null percentage draws a zero-height bar, and a null date reaches the formatter
                // as an empty string.
                val value = it.percentage?.toFloat() ?: 0f
                val date = it.holdingDate ?: ""
                // Labels are inserted at the bar's index. Positions left by null categories are
                // padded with empty labels first.
                while (trendLabels.size < index) trendLabels.add("")
                trendLabels.add(index, DateFormatUtils.formatDateWithMonthName(date))
                val entry = BarEntry((index).toFloat(), value)
                values.add(entry)
            }
        }

        val set1 = BarDataSet(values, "")

        val data = BarData(set1)
        val chart = findViewById<BarChart>(R.id.barChart)
        setupBarChart(chart, trendLabels, data, xAxisLength, set1)
    }

    /**
     * Applies a fixed look: no touch, zoom, highlight, legend or value labels, a single bar
     * colour, and a 1200 ms rise on the Y axis.
     */
    private fun setupBarChart(chart: BarChart, trendLabels: MutableList<String>, data: BarData, xAxisLength: Int, set1: BarDataSet) {
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.animateY(1200)
        chart.setTouchEnabled(false)
        chart.isHighlightFullBarEnabled = false
        chart.setDrawValueAboveBar(false)
        chart.legend.isEnabled = false

        val xAxis = chart.xAxis
        // Granularity 1 keeps X labels on whole numbers, which IndexAxisValueFormatter maps to
        // trendLabels[index]. An index past the list shows a blank label.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        // The count includes slots left by null categories.
        xAxis.labelCount = xAxisLength
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineWidth = 1.2f
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.graph_line_color)
        xAxis.valueFormatter = IndexAxisValueFormatter(trendLabels)


        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        val leftAxis = chart.axisLeft
        // The left axis labels bar heights through CompactValueFormatter and draws dashed grid
        // lines (dash 5, gap 10).
        leftAxis.valueFormatter = CompactValueFormatter()
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(5f, 10f, 0f)

        leftAxis.gridColor = ContextCompat.getColor(this, R.color.graph_grid_line_color)
        leftAxis.axisLineColor = ContextCompat.getColor(this, R.color.graph_line_color)
        leftAxis.axisLineWidth = 1.2f
        leftAxis.spaceMin = 35f

        getActivityContext()
        set1.setColors(ContextCompat.getColor(this, R.color.graph_bar_color))
        set1.setDrawValues(false)

        getActivityContext()
        xAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)
        getActivityContext()
        leftAxis.textColor = ContextCompat.getColor(this, R.color.colorButtonText)

        // Highlighting is disabled on the data after it is attached. chart.barData is the same
        // BarData that was passed in.
        chart.data = data
        chart.data.isHighlightEnabled = false

        val d = chart.barData
        // Bar width is measured in X-axis units, so with one unit between bars each bar fills 30%
        // of its slot.
        d.barWidth = 0.3f

        chart.invalidate()
    }

    /**
     * There are five palette colours. The pie cycles through them, and the legend cycles through
     * them in the same way.
     */
    private fun showHoldingsPie(entries: ArrayList<ShareHoldingsDetailByTickerIdModel>) {
        // Legend rows are built from the full entry list before the slices. Only entries with a
        // non-null percentage become slices, and a "0" still yields a zero-sized slice.
        val pieEntries = ArrayList<PieEntry>()
        val listColor = ArrayList<Int>()
        listColor.add(Color.parseColor("#FF6584"))
        listColor.add(Color.parseColor("#58BEBF"))
        listColor.add(Color.parseColor("#FFCD26"))
        listColor.add(Color.parseColor("#FF7800"))
        listColor.add(Color.parseColor("#00A2FF"))
        showPieLegends(listColor, entries)

        entries.forEach {
            if (it.percentage != null) {
                val value = it.percentage!!.toFloat()
                pieEntries.add(PieEntry(value))
            }
        }
        showPieChart(pieEntries, listColor)
    }

    private fun showPieLegends(
            listColor: ArrayList<Int>,
            listCategory: ArrayList<ShareHoldingsDetailByTickerIdModel>
    ) {
        val horizontal = findViewById<LinearLayout>(R.id.llstockCategory)
        // Clears rows from any earlier emission, so a repeated result does not stack a second
        // legend.
        horizontal.removeAllViews()
        // colours follow the slice order: every entry with a percentage takes one, as its slice does
        var count = 0
        // count tracks the slice index: it advances only for non-null percentages, including "0"
        // entries that get no row. With [A "40", B null, C "0", D "60"], A takes colour 0, B shows
        // colour 1 with no percentage text, C is skipped, and D takes colour 2, matching the
        // slices of A and D.
        listCategory.forEach { item ->

            if (item.percentage != "0") {
                // The row is inflated without a parent, so its root layout params from XML are not
                // applied, and addView gives it the LinearLayout's default params.
                val legendView = LayoutInflater.from(this).inflate(R.layout.layout_custom_share_holding_legends, null)
                val legendColor = legendView.findViewById<AppCompatTextView>(R.id.image_legends)
                val legendName = legendView.findViewById<TextView>(R.id.text)
                val legendPercentage = legendView.findViewById<TextView>(R.id.text_percent)
                val color = legendColor.background
                color.setTint(listColor[count % listColor.size])
                legendName.text = item.category
                if (item.percentage != null) {
                    val value = item.percentage ?: "0"
                    val percent = NumberFormatUtils.formatRupeesOrZero(value) + "%"
                    legendPercentage.text = percent
                }
                horizontal.addView(legendView)
            }
            if (item.percentage != null) count++

        }
    }

}
