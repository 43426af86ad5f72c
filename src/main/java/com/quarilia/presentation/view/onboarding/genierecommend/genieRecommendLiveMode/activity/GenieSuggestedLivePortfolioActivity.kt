/*
 * Shows a recommended portfolio from intent extras as a sector pie chart with its own legend and a
 * list of sectors, and lets the user put it into an existing or a new portfolio. initView reads
 * the extras, computeAllocations turns each stock's percentage into a quantity and an amount and
 * totals them per sector, and showSectorChart draws the sector shares. A click on the create
 * button asks the view model for the user's portfolios, and the portfolio-data observer then opens
 * a chain of bottom sheets. Choosing a portfolio with trades leads through an amount sheet to the
 * live stocks or funds screen; otherwise a create request is sent, and its observer navigates once
 * a positive portfolio id comes back.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.allocation.SuggestedAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.GenieBulkExecViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.ViewUtils2
import java.math.BigDecimal
import kotlin.math.floor

/**
 * Both LiveData streams it watches from GenieBulkExecViewModel, portfolio data and
 * create-portfolio status, end by opening other screens through navigator.
 */
class GenieSuggestedLivePortfolioActivity : BaseActivity<GenieBulkExecViewModel>(), View.OnClickListener {

    /**
     * Set only when the "genie_recommended_list" extra is present, yet initView reads it
     * regardless, so that extra is required and must hold at least one entry.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    /**
     * Read from "isEditable" (false by default) and only forwarded in the bundle for the
     * allocation screens.
     */
    private var editable: Boolean = false
    /**
     * Stays empty unless the "average_return_stock_mf" extra is given; passed on unchanged to
     * every next screen.
     */
    private var averageReturn = ""
    private var allocationList = ArrayList<RevampedGenieAllocationModel>()
    private lateinit var genieSuggestionAdapter: SuggestedAdapter
    private var pieData: PieData?=null
    private var pieDataSet: PieDataSet?=null
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    /**
     * Replaced as a whole on each successful portfolio-data emission.
     */
    private var recommendedStocks = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Cleared and rebuilt on each emission, then handed to the selection sheet.
     */
    private var selectedStocks = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Sent on under the "10000000" key; set either from the amount sheet's result or from the
     * create request's cashInHand.
     */
    private var portfolioName = ""
    private var portfolioId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_live_suggested_portfolio
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        observeRecommendedStocks()

        userPortfolioTemplete = PortfolioTemplateByIdModel()
        // The cast throws if the "genie" extra is missing, so callers must add it to the intent.
        val detail = intent?.extras?.getParcelable<RecommendationModel>("genie") as RecommendationModel

        if (intent.hasExtra("average_return_stock_mf")){
            averageReturn = intent.extras?.getString("average_return_stock_mf") as String
        }

        if (intent.hasExtra("genie_recommended_list")){
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>

        }

        intent?.extras?.let {
            editable = it.getBoolean("isEditable", false)
        }

        // Replaces the empty model made above; this cast also throws when "genie_recommended" is
        // absent.
        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        findViewById<AppCompatTextView>(ViewIds.textGenieSuggestion).text =
            "Genie Suggested Portfolio: " + userPortfolioTemplete.symbol +
                    " & " + userPortfolioTemplete.orderType + " Term"

        // A blank value or the literal text "null" shows as "0.00", so the description never
        // prints "null%"; both values come from the first list entry only.
        val xirrReturn: String = (if (TextUtils.isEmpty(genieSectorDataList[0].xirrReturn) || genieSectorDataList[0].xirrReturn == "null") "0.00" else genieSectorDataList[0].xirrReturn) ?: "0.00"
        val stdDeviationReturn: String = (if (TextUtils.isEmpty(genieSectorDataList[0].standardDeviation) || genieSectorDataList[0].standardDeviation == "null") "0.00" else genieSectorDataList[0].standardDeviation) ?: "0.00"

        // The text carries <b> tags, so it goes through the HTML helper rather than a plain
        // setText.
        ViewUtils2.TextViewUtils.setHtmlString(
            findViewById(ViewIds.textGenieSuggestionDescription),
            "Average annual return since inception (" + DateFormatUtils.reformatDashDateToMonthName(genieSectorDataList[0].startDate) + ")" + " of <b>" + xirrReturn + "%</b> taking " +
                    genieSectorDataList[0].category + " risk (Annual Std. dev of <b>" + stdDeviationReturn + "%</b>.)"
        )

        findViewById<AppCompatImageView>(ViewIds.backIcon).setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.createPortfolioButton).setOnClickListener(this)

        // computeAllocations writes qty and totalAllocation into the stock entries of
        // genieSectorDataList, which buildRecommendedList reads later; the chart uses only sector
        // entries, whose totalAllocation is left as given.
        computeAllocations(genieSectorDataList)

        buildSampleAllocation()
        showSectorChart(genieSectorDataList)
    }

    private fun observeRecommendedStocks() {
        // Bound to this activity's lifecycle; statuses other than SUCCESS are ignored, so loading
        // and error states show nothing here.
        viewModel.getPortfolioData().observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val portfolios = resource.data?.portfolios
                    // The !! throws if a successful response carries no portfolio list.
                    setRecommendedStocks(portfolios!!)
                    // Cleared first so that a repeated emission does not add the same portfolios
                    // twice.
                    selectedStocks.clear()
                    for (i in 0 until getRecommendedStocks().size) {
                        // Only portfolios whose quantity equals 1 are offered; each copy keeps
                        // just currency and tradeCount.
                        if (getRecommendedStocks()[i].quantity == 1) {
                            val portfolio = PortfolioListResponse.Portfolio()
                            portfolio.currency = getRecommendedStocks()[i].currency
                            portfolio.tradeCount = getRecommendedStocks()[i].tradeCount
                            selectedStocks.add(portfolio)
                        }
                    }
                    // Each successful emission opens a new selection sheet.
                    launchSelectionSheet()
                }
                else -> {}
            }
        })
    }

    private fun launchSelectionSheet() {
        com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(tag: Int, data: Any) {
                // The sheet is expected to return a Portfolio; any other type makes this cast
                // throw.
                val portfolio = data as com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
                setSelectedStock(portfolio)
                // tradeCount decides the path: above zero reuses that portfolio, zero or less
                // creates a new one.
                if (portfolio.tradeCount > 0) {
                    com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(tag: Int, data: Any) {
                            // Whatever the amount sheet returns is turned into text and used as
                            // the name sent on.
                            portfolioName = data.toString()
                            val bundle = Bundle()
                            bundle.putInt("EXISTING_PORTFOLIO", portfolio.tradeCount)
                            bundle.putString("10000000", portfolioName)
                            // The recommended list is built from the current models, including the
                            // quantities computed in initView.
                            bundle.putParcelableArrayList("genie_recommended_list", buildRecommendedList())
                            bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                            bundle.putString("average_return_stock_mf", getAverageReturn())
                            // Throws if no model has both a segment and an id; the first item's
                            // segment picks the mutual-fund screen when it contains "MF", else the
                            // stocks screen.
                            if (buildRecommendedList().get(0).segment.contains("MF")){
                                navigator.openOnboardingLiveMutualfunds(this@GenieSuggestedLivePortfolioActivity, bundle)
                            }else{
                                navigator.openOnboardingLiveStocks(this@GenieSuggestedLivePortfolioActivity, bundle)
                            }

                        }
                    }).show(supportFragmentManager, "")
                } else {
                    com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
                        .newInstance(1, object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onObjectSelected(tag: Int, data: Any) {
                                // Results of any other type are ignored, so no request is sent.
                                if (data is CreatePortfolioRequest) {
                                    data.currentGamingMode = false
                                    data.portfolioTypeId = 1
                                    data.stocks = buildStockRequests()
                                    data.mutual_funds = buildMutualFundRequests()
                                    // The name is taken from cashInHand before cashInHand is reset
                                    // to "0", so this order must stay.
                                    portfolioName = data.cashInHand
                                    data.cashInHand = "0"
                                    viewModel.createPortfolio(data)
                                    // Registering only when nothing observes yet keeps repeated
                                    // creations from stacking observers that would each open the
                                    // next screen.
                                    if (!viewModel.getCreatePortfolioStatus().hasObservers()) {
                                        observeCreatePortfolio()
                                    }
                                }
                            }

                        }).show(supportFragmentManager, "")
                }
            }

        }, getSelectedStocks(), 1).show(supportFragmentManager, "")
    }

    private fun observeCreatePortfolio() {
        viewModel.getCreatePortfolioStatus().observe(this, Observer { resource ->
            when {
                // A null id counts as 0, so navigation happens only for a positive portfolioId;
                // the outer data check makes the !! below hold for data, but a null id never gets
                // this far.
                resource.status == ResourceStatus.SUCCESS && resource.data != null -> if (resource.data?.portfolioId ?: 0 > 0) {
                    portfolioId = resource.data!!.portfolioId!!
                    val bundle = Bundle()
                    bundle.putInt("NEW_PORTFOLIO", portfolioId)
                    bundle.putString("10000000", portfolioName)
                    bundle.putParcelableArrayList("genie_recommended_list", buildRecommendedList())
                    bundle.putString("average_return_stock_mf", getAverageReturn())
                    bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                    bundle.putInt("PORTFOLIO_TYPE_ID", 1)
                    if (buildRecommendedList().get(0).segment.contains("MF")){
                        navigator.openOnboardingLiveMutualfunds(this@GenieSuggestedLivePortfolioActivity, bundle)
                    }else{
                        navigator.openOnboardingLiveStocks(this@GenieSuggestedLivePortfolioActivity, bundle)
                    }
                }
            }
        })
    }

    private fun fetchUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            // toInt throws NumberFormatException if the stored user id is not numeric; a blank id
            // sends no request.
            val params = GetUserPortfolioRequest(preferenceHelper.getUserId().toInt())
            viewModel.fetchUserPortfolio(params)
        }
    }

    /**
     * Draws only entries marked isSectorModel; entries, colours and legend rows are filled in the
     * same order so each colour lines up with its slice.
     */
    private fun showSectorChart(sectorList: ArrayList<RevampedGenieAllocationModel>) {
        allocationList.clear()
        allocationList.addAll(sectorList)
        val entries: ArrayList<PieEntry> = ArrayList()
        val colors = ArrayList<Int>()
        val legendsContainer: LinearLayout = findViewById(ViewIds.legendsContainer)
        // Old legend rows are removed first so that a second call does not duplicate them.
        legendsContainer.removeAllViews()
        for (i in allocationList) {
            if (i.isSectorModel) {
                // totalAllocation, colourCode and name must be non-null for sector entries, or the
                // !! throws.
                val allocation: Float = i.totalAllocation!!.toFloat()
                entries.add(PieEntry(allocation))
                // The legend keeps only the whole part of the percentage, e.g. "33.75" shows as
                // "33%".
                addLegendItem(i.colourCode!!, i.name!!, i.totalAllocation!!.split(".")[0] + "%")
                colors.add(Color.parseColor(i.colourCode))
            }
        }
        setupPieChart(entries, colors)
    }

    private var recommendedList = ArrayList<AllocationListItem>()
    /**
     * Sector entries go straight into the adapter; stock entries are changed in place
     * (totalAllocation becomes an amount and qty is set), then summed into their sector's value.
     * The three lists given to the adapter stay parallel: index i of each belongs to sector i.
     */
    private fun computeAllocations(allocations: ArrayList<RevampedGenieAllocationModel>): ArrayList<RevampedGenieAllocationModel> {

        val sectorModelList = ArrayList<RevampedGenieAllocationModel>()
        val sectorStockCountsList = ArrayList<Int>()
        val valueList = ArrayList<Double>()

        /*** We need to create a temporary stock model list based on the user's investment
         * This include qty calculation and total price based on the amount.
         */

        val tempList = ArrayList<RevampedGenieAllocationModel>()
        allocations.forEach {
            if (it.isSectorModel) {
                sectorModelList.add(it)
                // A missing sector totalAllocation counts as 0.0.
                valueList.add((it.totalAllocation ?: "0.0").toDouble())
            } else {
                val percentage = it.allocation ?: "0"
                var allocation: Float = 0F
                // The amount stays 0 unless totalAllocation is non-blank and above zero; e.g.
                // allocation "5" gives 5 * 10000000 / 100 = 500000.
                if (!TextUtils.isEmpty(it.totalAllocation)) {
                    if ((it.totalAllocation?.toDouble() ?: 0.0) > 0) {
                        allocation =
                            ((percentage.toFloat() * "10000000".toDouble()) / 100).toFloat()
                    }
                }

                // Round to floor and multiple based on lot size
                var result = 0.0f
                /* Set the qty
                   For F&O, we need to check a lot size before get the number of qty
                   if the amount is lesser than the required, then it should be 0.
                 */
                if ((it.price?.toFloat() ?: 0f) > 0) {
                    // Continuing the example with price 1234: 500000 / 1234 is about 405.19.
                    result = (allocation / it.price!!.toFloat())
                    // if below 1 then set it to 0 else floor it.
                    if (result < 1) {
                        result = 0.0f
                    }

                    // For lot size
                    val lotSize = it.lotSize ?: "0.0"
                    // A lot size of "0.0" or below 1 skips rounding, and the fraction is then
                    // dropped by toInt below; with lot size 50, floor(405.19 / 50) = 8 lots gives
                    // qty 400.
                    if (result >= 1 && lotSize.toDouble().toInt() > 0) {
                        val lots = floor(result / lotSize.toDouble().toInt())
                        result = lots.toFloat() * lotSize.toDouble().toInt()
                    }
                    // The amount is rebuilt from the whole quantity, so the example stores 1234 *
                    // 400 = 493600.0, not the target 500000.
                    it.totalAllocation = ((it.price?.toDouble()!!) * (result.toInt())).toString()
                    it.qty = result.toInt()
                } else {
                    // A missing or non-positive price gives qty 0 and amount "0.0".
                    it.totalAllocation = "0.0"
                    it.qty = result.toInt()
                }

                tempList.add(it)
            }
        }

        /*
        We need to find all the stock models that matched to the sector model.
        sectorId on the stock model and name of sector model should match
         */
        sectorModelList.forEach { sectorModel ->
            val stockList = ArrayList<RevampedGenieAllocationModel>()
            tempList.forEach { stockModel ->
                if (!stockModel.isSectorModel) {
                    // A stock belongs to a sector when its sectorId equals the sector's name;
                    // stocks with no match are counted in no sector.
                    if (stockModel.sectorId == sectorModel.name) {
                        stockList.add(stockModel)
                    }
                }
            }
            var stockCount = 0
            stockList.forEach {
                if (it.totalAllocation != null) {
                    // Now add all the allocation
                    val value = BigDecimal(it.totalAllocation)
                    // Summed with BigDecimal to avoid float drift; the sum is added onto any value
                    // the sector already has, so running this again over the same models adds the
                    // totals again.
                    sectorModel.value = (sectorModel.value?.let { current -> BigDecimal(current).add(value) } ?: value).toString()
                }
                // Counted whether or not the amount is null, so stocks with qty 0 are included
                // too.
                stockCount++
            }
            sectorStockCountsList.add(stockCount)
        }

        val recyclerView: RecyclerView = findViewById(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A tap sends the full list, including the changed stock entries, and the tapped item
        // under "Selected".
        genieSuggestionAdapter = SuggestedAdapter { it ->
            val bundle = Bundle()
            bundle.putBoolean("isEditable", editable)
            bundle.putSerializable("genie_recommended_list", allocations)
            bundle.putSerializable("genie_recommended", userPortfolioTemplete)
            bundle.putSerializable("Selected", it)
            bundle.putString("average_return_stock_mf", getAverageReturn())
            // This reads the second entry's segment, so allocations needs at least two entries.
            if (allocations[1].segment!!.contains("MF")) {
                navigator.openGenieAllocationMutualFundLive(
                        this@GenieSuggestedLivePortfolioActivity,
                        bundle
                )
            }else{
                navigator.openGenieStocksAllocationLive(
                        this@GenieSuggestedLivePortfolioActivity,
                        bundle
                )
            }
        }
        // Gives sectors, their stock counts and their original totalAllocation values, matched by
        // index.
        genieSuggestionAdapter.setData(sectorModelList, sectorStockCountsList, valueList)

        recyclerView.adapter = genieSuggestionAdapter

        return sectorModelList
    }

    /**
     * Inflated without a parent and appended to the legends container, so rows show in call order.
     */
    private fun addLegendItem(colorLegends: String, name: String, percent: String) {
        val legendItemView =
            LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val colorView = legendItemView.findViewById<AppCompatTextView>(R.id.image_legends)
        val nameTextView = legendItemView.findViewById<TextView>(R.id.text)
        val percent_textView = legendItemView.findViewById<TextView>(R.id.text_percent)


        val colorDrawable = colorView.background
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        colorDrawable.setTint(Color.parseColor(colorLegends))
        nameTextView.text = name
        percent_textView.text = percent
        findViewById<LinearLayout>(ViewIds.legendsContainer).addView(legendItemView)
    }

    private fun setupPieChart(entries: ArrayList<PieEntry>, pieColors: ArrayList<Int>) {
        // The empty label is unused on screen because the chart's own legend is switched off and
        // the custom legend takes its place.
        pieDataSet = PieDataSet(entries, "")
        pieData = PieData(pieDataSet)
        // Slice values are hidden; the percentages are shown in the legend rows instead.
        pieData?.setDrawValues(false)
        findViewById<PieChart>(ViewIds.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(ViewIds.pieChart).setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<PieChart>(ViewIds.pieChart).setData(pieData)
        // In this chart library the hole radius is a percentage of the pie radius, so slices form
        // a ring of the outer quarter.
        findViewById<PieChart>(ViewIds.pieChart).setHoleRadius(75f)
        findViewById<PieChart>(ViewIds.pieChart).setDrawCenterText(false)
        // Colours apply by index to the entries, matching the order built in showSectorChart.
        pieDataSet?.setColors(pieColors)
        findViewById<PieChart>(ViewIds.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(ViewIds.pieChart).setDrawSlicesUnderHole(false)
        findViewById<PieChart>(ViewIds.pieChart).setEntryLabelTextSize(59f)
        findViewById<PieChart>(ViewIds.pieChart).setEntryLabelColor(Color.WHITE)
        findViewById<PieChart>(ViewIds.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(ViewIds.pieChart).setRotationEnabled(false)
        findViewById<PieChart>(ViewIds.pieChart).getDescription().isEnabled = false
        findViewById<PieChart>(ViewIds.pieChart).getLegend().isEnabled = false
    }

    private fun buildSampleAllocation(): ArrayList<AssetModel> {
        val items = ArrayList<AssetModel>()
        items.clear()

        items.add(AssetModel("Equity", "22,00,000", 30))
        items.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        items.add(AssetModel("Corp Bonds", "16,00,000", 20))
        items.add(AssetModel("Liquid Funds", "18,00,000", 10))
        items.add(AssetModel("2 Gold", "30,00,000", 10))
        return items
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btn_create_portfolio -> fetchUserPortfolio()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            // Finish the screen on a successful result.
            setResult(RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The local list shadows the recommendedList field; each call builds a new list and keeps only
     * models that have both a segment and an id. Missing fields get defaults, e.g. minInvestment
     * "500" and price "0.0".
     */
    fun buildRecommendedList(): ArrayList<AllocationListItem> {
        val recommendedList = ArrayList<AllocationListItem>()
        genieSectorDataList.forEach {
            if (it.segment!=null && it.id!=null) {
                recommendedList.add(
                    AllocationListItem(
                        name = it.name,
                        percentage = it.totalAllocation,
                        allocation = it.allocation,
                        amfiCode = it.amfiCode ?:"",
                        changePercentage = it.changePercentage ?:"",
                        exchangeCode = it.exchangeCode ?:"",
                        id =it.id ?: "",
                        lotSize = it.lotSize ?:"",
                        minInvestment = it.minInvestment ?:"500",
                        netChange = it.netChange ?:"",
                        price = it.price ?:"0.0",
                        segment = it.segment ?:"",
                        colourCode = it.colourCode,
                        qty = it.qty ?: 0,
                        symbol = it.name ?:"",
                        selected = true,
                        isAssetLocked = false,
                        value = it.value ?: ""

                    )
                )
            }
        }
        return recommendedList
    }

    fun getSelectedStocks(): ArrayList<PortfolioListResponse.Portfolio> {
        return selectedStocks
    }

    fun setSelectedStock(stock: PortfolioListResponse.Portfolio) {
        // The chosen portfolio is not kept.
    }

    fun getRecommendedStocks(): ArrayList<PortfolioListResponse.Portfolio> {
        return recommendedStocks
    }

    fun setRecommendedStocks(stocks: ArrayList<PortfolioListResponse.Portfolio>) {
        this.recommendedStocks = stocks
    }

    fun getAverageReturn(): String {
        return averageReturn
    }

    private fun buildStockRequests(): ArrayList<CreatePortfolioRequest.Stock> {
        val stockList = ArrayList<CreatePortfolioRequest.Stock>()
        // Reads the recommendedList field, not the result of buildRecommendedList.
        recommendedList.forEach {
            if (it.segment != null) {
                val stockName = it.symbol.toString()
                // The !! throws if an item with a segment has no qty.
                val qty = it.qty!!
                val currentPrice = it.price.toString()
                stockList.add(CreatePortfolioRequest.Stock(stockName, qty, currentPrice))
            }
        }
        return stockList
    }

    private fun buildMutualFundRequests(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val mfList = ArrayList<CreatePortfolioRequest.MutualFund>()
        recommendedList.forEach {
            if (it.segment != null) {
                val mfName = it.symbol.toString()
                // The quantity is sent as the fund's SIP amount, in text form.
                val sipAmount = it.qty!!
                val currentNav = it.price.toString()
                mfList.add(
                    CreatePortfolioRequest.MutualFund(
                        mfName,
                        sipAmount.toString(),
                        currentNav
                    )
                )
            }
        }
        return mfList
    }

    companion object {
        /**
         * The intent carries no extras, but initView needs "genie", "genie_recommended_list" and
         * "genie_recommended", so callers must add them before starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GenieSuggestedLivePortfolioActivity::class.java)
        }
    }
}
