/*
 * Shows the invest-mode allocation screen for a hybrid suggested portfolio. It reads the risk
 * figures, sector list, suggested template and cash amount from the launching intent, turns each
 * sector's percentages into unit quantities and rupee amounts, and draws a ring chart with a
 * custom legend. initView has to run first because it sets the lateinit fields that every other
 * method reads. applyAllocation uses computeAllocationResult to write the quantity into each
 * detail's sortOrder and the amount into its weight, and buildStockModel later reads those fields
 * back to fill stocksItemList and mfItemList. Changing the amount through the edit sheet or an
 * edit-screen result runs the pricing again, and the create button checks the cash and that the
 * summed percentages stay at or below 100 before it passes the lists on.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.invest

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.UserDetails as GenieRiskProfileValuesModel
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.portfolio.adapter.AllocationAdapter
import com.quarilia.profile.dto.ClientProfile.Group as Children
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.profile.dto.ClientProfile.Section as GenieSectorDataModel
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice.GenieEtfAllocationHomePracticeModeActivity
import com.quarilia.orowealth.bulk.GeniePortfolioViewModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import kotlinx.android.synthetic.main.activity_genie_allocation_home.*
import kotlin.math.floor

/**
 * Activity bound to GeniePortfolioViewModel through BaseActivity. It handles its own clicks as the
 * View.OnClickListener that initView registers on the back, edit, total-value label and create
 * views.
 */
class GenieHybridAllocationHomeInvestModeActivity :
    BaseActivity<GeniePortfolioViewModel>(), View.OnClickListener {
    /**
     * Sum of the code percentages of every detail that processDetail visits, skipped ones
     * included. buildStockModel resets it to zero before each pass, and the create button compares
     * it with 100.
     */
    private var totalAllocation: Double = 0.0
    private var pieDataSet: PieDataSet? = null
    private var pieData: PieData? = null
    /**
     * Set from NEW_PORTFOLIO and then EXISTING_PORTFOLIO, with a default of 0. It is forwarded
     * unchanged in every bundle this screen sends.
     */
    private var existingPortfolio: Int = 0
    private lateinit var genieSectorDataList: ArrayList<GenieSectorDataModel>
    /**
     * These two lists are filled by processDetail during buildStockModel and sent as parcelable
     * lists by navigateToCreatePortfolio. Both are cleared at the start of each buildStockModel
     * call, so repeated taps do not pile up items.
     */
    private var stocksItemList: ArrayList<StocksItemModel> = arrayListOf()
    private var mfItemList: ArrayList<MutualFundItem> = arrayListOf()
    /**
     * The amount is kept as a string. It comes from the intent, the edit sheet or an edit-screen
     * result, and it is parsed in several places. It must hold a number, and grouping commas are
     * allowed only where removeCommas runs first.
     */
    var cashInHand = ""
    private lateinit var genieRiskModel: GenieRiskProfileValuesModel
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private lateinit var genieSuggestionAdapter: AllocationAdapter
    private lateinit var stockModel: NavigateStockModel
    /**
     * Copy of the sectors passed to the last renderSectors call, cleared and refilled on each
     * call.
     */
    private val sectionList: ArrayList<GenieSectorDataModel> = arrayListOf()
    override fun getLayoutId(): Int = R.layout.activity_genie_allocation_home

    /**
     * Reads every input from the intent, fills the header texts, wires the click listeners, and
     * then prices and draws the allocation. The order matters because setupSuggestionList and
     * renderSectors read the genieSectorDataList and cashInHand set above them.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        genieRiskModel = GenieRiskProfileValuesModel()
        stockModel = NavigateStockModel()
        // Each extra is read only when present, so a missing one leaves the default built just
        // above: an empty model or an empty cashInHand.
        if (intent.hasExtra("risk_values")) {
            genieRiskModel =
                intent?.extras?.getSerializable("risk_values") as GenieRiskProfileValuesModel
        }
        // The string extra under this key becomes cashInHand. The "" default plus toString keeps
        // the value non-null.
        if (intent.hasExtra("10000000")) {
            cashInHand = intent.extras?.getString("10000000", "").toString()
        }

        if (intent.hasExtra("NEW_PORTFOLIO")) {
            existingPortfolio = intent.getIntExtra("NEW_PORTFOLIO", 0)
        }

        // Checked after NEW_PORTFOLIO, so when both extras are present this value wins.
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolio=intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }
        if (intent.hasExtra("invest_pf_list")) {
            val responseLists =
                intent.extras?.getSerializable("invest_pf_list") as ArrayList<PortfolioListResponse.Portfolio>
        }

        // genieSectorDataList is lateinit and is read later in this method, so this extra has to
        // be present for the screen to open.
        if (intent.hasExtra("genie_recommended_list")) {
           genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<GenieSectorDataModel>
        }
        val isEditable = intent?.extras?.getBoolean("isEditable", false)

        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)

        // Cast to a non-null type, so the genie_recommended extra must be present. Its symbol and
        // orderType fill the title below.
        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        label_genie_portfolio.text =
            "Genie Suggested Portfolio: ${userPortfolioTemplete.symbol} & ${userPortfolioTemplete.orderType} Term"



        // The return figure comes from name, the date from address and the volatility from
        // surname, each with a "0.00" fallback when null.
        val returnPercentage = genieRiskModel.name ?: "0.00"
        val createdDate =
            DateFormatUtils.reformatDashDateToMonthName(genieRiskModel.address ?: "0.00")

        // Keeps everything after the first space of the formatted date, so "A B C" yields "B C".
        // With no space, indexOf gives -1 and the whole string is kept.
        val inceptionDate = createdDate!!.substring(createdDate.indexOf(" ") + 1)

        val volatility = genieRiskModel.surname ?: "0.00"



        // Both figures fall back to "0.00" when they are empty or hold the literal text "null".
        val safeReturnPercentage =
            if (TextUtils.isEmpty(returnPercentage) || returnPercentage == "null") "0.00"
            else returnPercentage

        val safeVolatility =
            if (TextUtils.isEmpty(volatility) || volatility == "null") "0.00"
            else volatility

        label_genie_1.text =
            "Average annual return for this portfolio since inception($inceptionDate) is $safeReturnPercentage% \nHowever there was a volatility of $safeVolatility%."

        ivBack.setOnClickListener(this)
        ic_edit.setOnClickListener(this)
        text_label_total_value.setOnClickListener(this)
        button_create_portfolio.setOnClickListener(this)
        // The list is priced first and then drawn. setupSuggestionList writes weights and
        // quantities into these same sector objects.
        val list = genieSectorDataList
        setupSuggestionList(list, cashInHand)

        val allocations = buildDefaultAllocation()

        //Setup pie chart with legends
        renderSectors(genieSectorDataList)
    }

    /**
     * Only sectors with a positive tag reach the chart. Each such sector adds one pie entry, one
     * colour parsed from its label and one legend row, so entries and colors stay index-aligned
     * for setupPieChart.
     */
    private fun renderSectors(sectionList: java.util.ArrayList<GenieSectorDataModel>) {
        this.sectionList.clear()
        this.sectionList.addAll(sectionList)

        val entries = arrayListOf<PieEntry>()
        val colors = arrayListOf<Int>()
        label_legend.removeAllViews()
        sectionList.forEach { allocation ->
            if(allocation.tag!=null && allocation.tag!!.toDouble() > 0){
                // tag is parsed twice, as a Double for the test and as a Float for the entry. A
                // non-numeric tag throws NumberFormatException.
                entries.add(PieEntry(allocation.tag!!.toFloat()))
            }
            // tag must be non-null here or the !! throws. Zero-percent sectors get no pie entry,
            // colour or legend row.
            if (allocation.tag?.toDouble()!!>0) {
                // The legend shows the tag cut at its first dot without rounding, so "33.75" is
                // shown as "33%".
                addLegendItem(
                    allocation.label!!,
                    allocation.title!!,
                    "${allocation.tag!!.split(".")[0]}%"
                )
                // label must be a colour string that Color.parseColor accepts, such as "#RRGGBB",
                // or it throws IllegalArgumentException. addLegendItem parses the same string for
                // the swatch.
                colors.add(Color.parseColor(allocation.label))
            }
        }

        setupPieChart(entries, colors)
    }

    /**
     * Inflates one legend row, tints its swatch with colorCode and appends the row to
     * label_legend. renderSectors empties label_legend before each pass.
     */
    private fun addLegendItem(colorCode: String, title: String, percentage: String) {


        // Inflated with a null parent, so the root layout params from the XML are not applied and
        // label_legend's default params are used when the row is added.
        val itemView = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)

        val colorView = itemView.findViewById<AppCompatTextView>(R.id.image_legends)
        val titleView = itemView.findViewById<TextView>(R.id.text)
        val percentView = itemView.findViewById<TextView>(R.id.text_percent)

        // The swatch is coloured by tinting its existing background drawable, so the layout must
        // give it a background.
        colorView.background.setTint(Color.parseColor(colorCode))

        titleView.text = title
        percentView.text = percentage

        label_legend.addView(itemView)
    }

    /**
     * Builds one data set from the given entries and colours. Colours are matched to entries by
     * position, which renderSectors keeps aligned.
     */
    private fun setupPieChart(entries: java.util.ArrayList<PieEntry>, colors: java.util.ArrayList<Int>) {
        pieDataSet = PieDataSet(entries, "")
        pieData = PieData(pieDataSet)
        pieData?.setDrawValues(false)

        pieChart_1.apply {
            isDrawHoleEnabled = true
            setHoleColor(
                ContextCompat.getColor(
                    this@GenieHybridAllocationHomeInvestModeActivity, android.R.color.transparent
                )
            )
            // Slice values are hidden, and the transparent hole covers 75% of the radius, which
            // gives a ring chart.
            data = pieData
            holeRadius = 75f
            setDrawCenterText(false)
        }

        // Colours are set after the data is attached. This works because the chart holds this same
        // data set object when it draws.
        pieDataSet?.setColors(colors)

        pieChart_1.apply {
            isDrawHoleEnabled = true
            setDrawSlicesUnderHole(false)
            setEntryLabelTextSize(59f)
            setEntryLabelColor(Color.WHITE)
            setDrawEntryLabels(false)
            isRotationEnabled = false
            description.setEnabled(false)
            // The built-in legend is turned off because addLegendItem builds the legend in
            // label_legend.
            legend.setEnabled(false)
        }
    }

    /**
     * Returns five fixed rows whose percentages add up to 100 (30+30+20+10+10). Nothing in them
     * depends on the intent or the amount.
     */
    private fun buildDefaultAllocation(): ArrayList<AssetModel> {
        val demoAllocations = arrayListOf<AssetModel>()
        demoAllocations.clear()
        demoAllocations.add(AssetModel("Equity", "22,00,000", 30))
        demoAllocations.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        demoAllocations.add(AssetModel("Corp Bonds", "16,00,000", 20))
        demoAllocations.add(AssetModel("Liquid Funds", "18,00,000", 10))
        demoAllocations.add(AssetModel("2 Gold", "30,00,000", 10))

        return demoAllocations
    }

    /**
     * Prices the sectors for amount and rebinds the RecyclerView with a new AllocationAdapter. It
     * is called from initView, from the edit sheet and from onActivityResult, and each call
     * replaces the adapter rather than updating it.
     */
    private fun setupSuggestionList(
        portfolioSuggestionList: java.util.ArrayList<GenieSectorDataModel>,
        amount: String
    ): java.util.ArrayList<GenieSectorDataModel> {
        val updatedPortfolioSuggestionList = arrayListOf<GenieSectorDataModel>()
        val newPortfolioSuggestionList = arrayListOf<Any>()
        val suggested = arrayListOf<Int>()
        val suggestedPercentage = arrayListOf<Double>()

        applyAllocation(portfolioSuggestionList, "Equity", amount.toDouble().toInt())
        val recyclerView = rv_genie_suggestions
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The row click reads genieSectorDataList, cashInHand and existingPortfolio when tapped,
        // not when the adapter is built, so it sends values changed after setup. Its bundle
        // matches the one built for the total-value label.
        genieSuggestionAdapter = AllocationAdapter(
            this@GenieHybridAllocationHomeInvestModeActivity, "Equity"
        ) { model ->
            val stocksbundle = Bundle().apply {
                putBoolean("isEditable", false)
                putString("SegmentType", "Equity")
                putSerializable("genie_recommended_list", genieSectorDataList)
                putInt("EXISTING_PORTFOLIO", existingPortfolio)
                putString("10000000", cashInHand)
                putBoolean("isInvestMode", true)
                putSerializable(
                    "genie_recommended", userPortfolioTemplete
                )
            }
            navigator.openHybridEditAllocation(recyclerView.context, stocksbundle)
        }

        // Passes the list that applyAllocation just updated in place. The two suggestion lists
        // passed with it are empty.
        genieSuggestionAdapter.updateAllocations(
            portfolioSuggestionList, suggested, suggestedPercentage
        )
        recyclerView.adapter = genieSuggestionAdapter

        return updatedPortfolioSuggestionList
    }

    /**
     * Rewrites each sector in place. Its children list is rebuilt from the subsections top,
     * narrow, high, wide, mid, parent and bottom, in that order, and each detail gets its quantity
     * in sortOrder and its rupee amount in weight. With portfolioType "MF" the method only logs
     * and sets the sector weight to 0; this screen passes "Equity".
     */
    private fun applyAllocation(
        portfolioSuggestionList: ArrayList<GenieSectorDataModel>, portfolioType: String, investAmount: Int
    ): ArrayList<GenieSectorDataModel> {
        val newPortfolioSuggestionList = arrayListOf<Any>()
        for (i in portfolioSuggestionList.indices) {
            val newModel = portfolioSuggestionList[i]
            var weight = 0.0
            if (portfolioType == "MF") {
                Logger.logInfo("Mf data done");
            } else {
                // children is replaced with a new empty list on every call, so pricing again after
                // an amount change does not add the subsections twice.
                newModel.children = ArrayList<Children>()
                newModel.children?.clear()
                    // Unlike the subsections below, top is added even when it has no details. Its
                    // details list must be non-null for the !! to pass.
                    val invit = newModel.top
                    invit?.let { section1 ->
                        section1.details!!.forEach { detail ->
                            val result = computeAllocationResult(
                                detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                            )
                            detail?.sortOrder = result.index
                            detail?.weight = result.score
                            weight += result.score
                        }
                        // temp is the same object as the subsection, not a copy. The new title and
                        // flags are therefore written onto the sector's own field as well as onto
                        // its children entry.
                        val temp = section1
                        temp.title = "Invit"
                        temp.selected = false
                        temp.setActive(false)
                        // weight keeps running across the subsections. After top, narrow and high
                        // it holds their summed amounts, and the sector's final weight is set
                        // again after the block.
                        newModel.weight = weight
                        newModel.children?.add(temp)
                    }

                    val invitoptional = newModel.narrow
                    invitoptional?.let { section1 ->
                        if (section1.details!!.isNotEmpty()) {
                            newPortfolioSuggestionList.clear()
                            section1.details!!.forEach { detail ->
                                val result = computeAllocationResult(
                                    detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                )
                                detail!!.sortOrder = result.index
                                detail.weight = result.score
                                weight += result.score
                            }
                            val temp = section1
                            temp.title = "Invit Optional"
                            temp.selected = false
                            temp.setActive(false)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }

                    val etf = newModel.high
                    etf?.let { section1 ->
                        if (section1.details!!.isNotEmpty()) {
                            newPortfolioSuggestionList.clear()
                            section1.details!!.forEach { detail ->
                                val result = computeAllocationResult(
                                    detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                )
                                detail!!.sortOrder = result.index
                                detail.weight = result.score
                                weight += result.score
                            }
                            val temp = section1
                            temp.title = "ETF"
                            temp.selected = false
                            temp.setActive(false)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }

                    val etfoptional = newModel.wide
                    etfoptional?.let { section1 ->
                        if (section1.details!!.isNotEmpty()) {
                            newPortfolioSuggestionList.clear()
                            section1.details!!.forEach { detail ->
                                val result = computeAllocationResult(
                                    detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                )
                                detail!!.sortOrder = result.index
                                detail.weight = result.score
                                weight += result.score
                            }
                            val temp = section1
                            temp.title = "ETF Optional"
                            // ETF Optional is the only subsection marked selected.
                            temp.selected = true
                            temp.setActive(false)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }

                    val mf = newModel.mid
                    mf?.let { section1 ->
                        if (section1.details!!.isNotEmpty()) {
                            newPortfolioSuggestionList.clear()
                            section1.details!!.forEach { detail ->
                                val result = computeAllocationResult(
                                    detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                )
                                detail!!.sortOrder = result.index
                                detail.weight = result.score
                                weight += result.score
                            }
                            val temp = section1
                            temp.title = "Mutual Fund"
                            temp.selected = false
                            temp.setActive(false)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }

                    val mfoptional = newModel.parent
                    mfoptional?.let { section1 ->
                        if (section1.details!!.isNotEmpty()) {
                            newPortfolioSuggestionList.clear()
                            section1.details!!.forEach { detail ->
                                val result = computeAllocationResult(
                                    detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                )
                                detail!!.sortOrder = result.index
                                detail.weight = result.score
                                weight += result.score
                            }
                            val temp = section1
                            temp.title = "Mutual Fund Optional"
                            temp.selected = false
                            // Mutual Fund Optional is the only subsection set active.
                            temp.setActive(true)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }

                    // Baskets hold their details one level down, inside options. The section is
                    // added when options is non-empty, and a null options throws at size!!.
                    val basket = newModel.bottom
                    basket?.let { section1 ->
                        if (section1.options?.size!! > 0) {
                            newPortfolioSuggestionList.clear()
                            section1.options?.forEach { opt ->
                                opt?.details?.forEach { detail ->
                                    val result = computeAllocationResult(
                                        detail?.code, detail?.unit, detail?.hint, detail?.status, investAmount
                                    )
                                    detail!!.sortOrder = result.index
                                    detail.weight = result.score
                                    weight += result.score
                                }
                            }
                            val temp = section1
                            temp.title = "Genie Baskets"
                            temp.selected = false
                            temp.setActive(false)
                            newModel.weight = weight
                            newModel.children?.add(temp)
                        }
                        Logger.logInfo("Genie Basket Data " + newModel.children);
                    }
            }
            // This is the sum of every amount computed for this sector. It is 0 when the sector
            // has no priced details or when portfolioType is "MF".
            newModel.weight = weight
            portfolioSuggestionList[i] = newModel
        }
        print(portfolioSuggestionList);
        return portfolioSuggestionList
    }

    /**
     * Maps one detail to a quantity (index) and a rupee amount (score). allocation is a
     * percentage, price a unit price and lot a lot size, and segment decides between unit rounding
     * and "MF". Example: allocation "20" on 100000 with price "450" and lot "5" gives a share of
     * 20000, then 44 units rounded down to 40, so index is 40 and score is 18000 when the price
     * reads back as 450.
     */
    fun computeAllocationResult(
        allocation: String?,
        price: String?,
        lot: String?,
        segment: String?,
        investAmountNumber: Int
    ): RiskProfileState {
        // Returned untouched on the early exit, so zero-percent and zero-price details keep the
        // object's defaults.
        val result = RiskProfileState()

        // a zero allocation or a zero price leaves the result empty
        if (allocation != null && allocation.toDouble() == 0.0 || price != null && price.toDouble() == 0.0) {
            return result
        }

        // The test above groups as (allocation is zero) or (price is zero), because && binds
        // tighter than ||. Past it, allocation must be non-null for allocation!! to pass.
        val investAmount = investAmountNumber.toDouble()

        // allocation percent of invest amount
        val score = allocation!!.toDouble() * investAmount / 100.0
        result.score = score

        // Non-MF details are bought in whole units, so price must be non-null here.
        if (segment != "MF") {

            var index = 0

            if (price?.toDouble()!! > 0.0) {

                // Integer units the share buys, truncated: 20000 / 450 = 44.44 gives 44. A price
                // above the share, such as 25000, gives 0 units and so a score of 0.
                index = (score / price.toDouble()).toInt()

                val extractedLotValue = lot ?: "0.0"

                // round down to a whole number of lots
                if (index >= 1 && extractedLotValue.toDouble().toInt() > 0) {
                    // The lot size is truncated to an integer first, and then integer division
                    // rounds down. For example, 44 units with lot 5 gives 44 / 5 = 8, times 5 =
                    // 40. A lot of "2.5" is treated as 2.
                    index = (floor((index / extractedLotValue.toDouble().toInt()).toDouble()) *
                            extractedLotValue.toDouble().toInt()).toInt()
                }

                // final amount = price * quantity
                result.score = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(price)).toDouble() * index.toDouble()
                // index is the quantity that applyAllocation stores in sortOrder and that
                // processDetail reads back.
                result.index = index
            } else {
                // A negative price skips unit rounding, so score stays as the full share and index
                // is 0.
                result.index = 0
            }
        } else {
            // Mutual funds are bought by amount, so score is the share itself and index keeps its
            // default.
            result.score = investAmount * allocation.toDouble() / 100.0
        }
        return result
    }

    /**
     * Turns one priced detail into a stock or fund row for the create screen, and null fields
     * become the text "null" through toString. Every visited detail adds its code to
     * totalAllocation even when it is not listed, so code must be non-null.
     */
    private fun processDetail(detail: Detail?, includeFundName: Boolean = true) {
        val sortOrder = detail?.sortOrder ?: 0
        val weight = detail?.weight?.toInt() ?: 0
        val status = detail?.status
        if (status != "MF") {
            val stocksItemModel = StocksItemModel()
            // A stock is listed only with a quantity and with an amount of at least 1 rupee,
            // because weight is truncated to Int: 0.9 counts as 0.
            if (sortOrder > 0 && weight > 0) {
                stocksItemModel?.qty = detail?.sortOrder
                stocksItemModel?.scriptName = detail?.category.toString()
                stocksItemModel?.tickerId = detail?.name.toString()
                stocksItemModel?.currentAllocation = detail?.code.toString()
                stocksItemModel?.price = detail?.unit.toString()
                stocksItemModel.type = detail?.status.toString()
                stocksItemModel?.totalAllocation = detail?.weight.toString()
                stocksItemModel?.netChange = detail?.maxValue.toString()
                stocksItemModel?.changePercentage = detail?.defaultValue.toString()
                stocksItemModel.type = detail?.status.toString()
                stocksItemList?.add(stocksItemModel!!)
                stockModel.stocks = stocksItemList
            }
        } else {
            val mutualFundItem = MutualFundItem()
            // Funds have no quantity, so only a positive truncated amount is required.
            if (weight > 0) {
                mutualFundItem?.currentAllocation = detail?.code.toString()
                mutualFundItem?.price = detail?.unit.toString()
                // basket options leave the fund name unset
                if (includeFundName) mutualFundItem?.fundName = detail?.category.toString()
                mutualFundItem.type = detail?.status.toString()
                mutualFundItem?.totalAllocation = detail?.weight.toString()
                mutualFundItem.amficode = detail?.displayText.toString()
                mutualFundItem.minimumInvestmentAmount = detail?.iconName.toString()
                mutualFundItem?.netChange = detail?.maxValue.toString()
                mutualFundItem?.changePercentage = detail?.defaultValue.toString()
                mutualFundItem.type = detail?.status.toString()
                mfItemList?.add(mutualFundItem!!)

                stockModel.mf = mfItemList
            }
        }
        val tempAOldValue = detail?.code!!.toDouble()
        totalAllocation += tempAOldValue
    }

    /**
     * Must run after applyAllocation has written sortOrder and weight. It clears the total and
     * both lists, then visits each sector's children details and each basket option's details, the
     * latter without fund names.
     */
    private fun buildStockModel(portfolioSuggestionList: ArrayList<GenieSectorDataModel>): NavigateStockModel {
        totalAllocation = 0.0
        stocksItemList.clear()
        mfItemList.clear()

        portfolioSuggestionList.forEach { item ->
            item.children?.forEach { child ->
                child.details?.forEach { detail ->
                    processDetail(detail)
                }
                child.options?.forEach { opt ->
                    opt?.details?.forEach { detail ->
                        processDetail(detail, includeFundName = false)
                    }
                }
            }
        }

        return stockModel
    }

    /**
     * Sends stocksItemList and mfItemList as buildStockModel last left them, which is why the
     * create button builds them first.
     */
    private fun navigateToCreatePortfolio() {
        val stocksbundle = Bundle().apply {
            putInt("EXISTING_PORTFOLIO", existingPortfolio)
            // Commas are removed before parsing, so a grouped value such as "1,00,000" is sent as
            // 100000.
            putInt("10000000", NumberFormatUtils.removeCommas(cashInHand).toDouble().toInt())
            // The amount here goes out as an Int under the same key that the edit screens receive
            // as a String, and PORTFOLIO_TYPE_ID is fixed at 1.
            putParcelableArrayList("multiflow_get_stocks_data", stocksItemList)
            putParcelableArrayList("multiflow_get_mf_data", mfItemList)
            putInt("PORTFOLIO_TYPE_ID", 1)
            putSerializable(
                "genie_recommended", userPortfolioTemplete
            )
        }
        navigator.openGenieHybridMultiflow(activityContext, stocksbundle)
    }

    /**
     * Only the result with this request code and RESULT_OK is handled. An OK result with no data
     * closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5976 && resultCode == RESULT_OK) {
            if (data != null) {
                val portfolio =
                    data.getSerializableExtra("AllocationModels") as java.util.ArrayList<GenieSectorDataModel>
                // A missing amount keeps the current cashInHand.
                val item_amount = data.getStringExtra("Updated Cash In Hand") ?: cashInHand
                text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(item_amount)
                // The returned list and amount replace genieSectorDataList and cashInHand for the
                // create and edit actions.
                genieSectorDataList = portfolio
                cashInHand = item_amount
                setupSuggestionList(portfolio, item_amount.toString())
            } else {
                finish()
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            // Opens the edit allocation screen with the current list and amount, in invest mode
            // and marked not editable.
            R.id.text_label_total_value -> {
                val bundle = Bundle().apply {
                    putBoolean("isEditable", false)
                    putString("SegmentType", "Equity")
                    putSerializable("genie_recommended_list", genieSectorDataList)
                    putInt("EXISTING_PORTFOLIO", existingPortfolio)
                    putString("10000000", cashInHand)
                    putBoolean("isInvestMode", true)
                    putSerializable(
                        "genie_recommended", userPortfolioTemplete
                    )
                }
                navigator.openHybridEditAllocation(this, bundle)
            }
            R.id.ic_edit -> {
                // The sheet returns the typed amount in onObjectSelected. That amount becomes
                // cashInHand and the shown total, and genieSectorDataList is priced again with it.
                InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(resultCode: Int, data: Any) {
                        val inputAmount = data.toString()
                        // cashInHand takes the raw input as entered, which the create check later
                        // parses after removing commas.
                        cashInHand = data.toString()
                        val bundle = Bundle().apply {
                            putInt("10000000", NumberFormatUtils.removeCommas(inputAmount).toDouble().toInt())
                        }
                        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(inputAmount)
                        // Prices with the raw input, so it must meet the number format that
                        // setupSuggestionList parses.
                        setupSuggestionList(genieSectorDataList, inputAmount)
                    }
                }).show(supportFragmentManager, "")
            }

            R.id.button_create_portfolio -> {
                // validateCashInHand is a getter that is evaluated again here, and it shows its
                // own snackbar when the amount is zero.
                if (validateCashInHand) {
                    // Rebuilding first resets totalAllocation and both lists, so every tap starts
                    // the sum from zero.
                    val stockModel = buildStockModel(genieSectorDataList)
                    if (!TextUtils.isEmpty(totalAllocation.toString())) {
                        val newAllocationStr = NumberFormatUtils.formatRupees(totalAllocation.toString());
                        // The total is passed through formatRupees and removeCommas before the
                        // comparison. Codes 40, 35 and 30 sum to 105, which is rejected with the
                        // snackbar, while 60 and 40 give exactly 100 and pass.
                        val tempAllocationValue = NumberFormatUtils.removeCommas(newAllocationStr).toDouble()
                        if (tempAllocationValue <= 100) {
                            Logger.logInfo("Hybrid lists $stockModel")
                            navigateToCreatePortfolio()
                        } else {
                            showErrorSnackbar(
                                "Total allocation should not be more than 100%.Current allocation is " + NumberFormatUtils.formatRupees(
                                    tempAllocationValue.toString()
                                ), null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero, including "0,000" after comma removal, shows the snackbar and returns false. Any other
     * number, negatives included, passes.
     */
    private val validateCashInHand: Boolean
        get() {
            var isValid = true

            // cashInHand is parsed as a number after removing commas; an empty string throws
            // NumberFormatException.
            if (NumberFormatUtils.removeCommas(cashInHand).toDouble() == 0.0) {
                isValid = false
                showErrorSnackbar("Cash in hand cannot be zero", null)
            }
            return isValid
        }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not only the first time the screen is shown.
        utilsViewModel.logScreenView(
            utilsViewModel.onboardingGenieSuggestion, GenieHybridAllocationHomeInvestModeActivity::class.java.simpleName
        )
    }

    /**
     * The intent carries no extras, but initView needs genie_recommended and
     * genie_recommended_list, so callers must add them before starting the activity.
     */
    companion object Launcher {
        fun createIntent(context: Context) =
            Intent(context, GenieHybridAllocationHomeInvestModeActivity::class.java)
    }
}
