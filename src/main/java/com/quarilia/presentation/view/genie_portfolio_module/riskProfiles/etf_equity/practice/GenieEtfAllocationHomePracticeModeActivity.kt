/*
 * Shows a suggested equity/ETF split of an investment amount in practice mode and lets the user
 * save it as a portfolio. initView reads the risk values, amount, sector list and template from
 * intent extras, then setupSuggestionList runs computeAllocations, which writes unit counts and
 * values into each sector's detail objects for AllocationAdapter to list, and renderLegends draws
 * the pie chart and legend from each sector's tag percentage. Editing the amount or returning from
 * the edit screen reruns setupSuggestionList on the shared genieSectorDataList. Creating a
 * portfolio runs collectAllocations, checks the summed percentage, sends a GeniePortfolioRequest
 * through the view model, and observePortfolioResponse opens the portfolio screen once a message
 * comes back.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.portfolio.adapter.AllocationAdapter
import com.quarilia.profile.dto.ClientProfile as GeniePieChartSectorListModel
import com.quarilia.profile.dto.ClientProfile.Section as GenieSectorDataModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.UserDetails as GenieRiskProfileValuesModel
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.ProfileDetails
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


class GenieEtfAllocationHomePracticeModeActivity :
    BaseActivity<GenieRecommendViewModel>(), View.OnClickListener {

    /**
     * Copy of the sectors last drawn in the pie chart; renderLegends clears and refills it on
     * every call.
     */
    private var sectorList     = ArrayList<GenieSectorDataModel>()
    /**
     * Rebuilt on each setupPieChart call from the entries passed in.
     */
    private var pieData        : PieData? = null
    private var pieDataSet     : PieDataSet? = null
    /**
     * Starts as an empty instance and is replaced only when the "risk_values" extra exists; its
     * name, address and surname feed the return and volatility sentence.
     */
    private lateinit var genieRiskModel: GenieRiskProfileValuesModel
    var totalAmount    = ""
    /**
     * Set only from the "genie_recommended_list" extra or from the edit-screen result; initView
     * reads it unconditionally, so the extra must be supplied when the activity starts.
     */
    private lateinit var genieSectorDataList: ArrayList<GenieSectorDataModel>
    /**
     * Sum of the detail percentages gathered by collectAllocations; reset to zero at the start of
     * each collection.
     */
    private var totalAllocation = 0.0
    /**
     * Recreated on each setupSuggestionList call, so the list never keeps a stale adapter.
     */
    private lateinit var genieSuggestionAdapter : AllocationAdapter
    /**
     * Filled by collectAllocations just before the create dialog opens, then read by that dialog
     * to build the buy items.
     */
    val allocationItems = ArrayList<ProfileDetails>()
    /**
     * Kept from the create dialog so the response observer can place it on the opened portfolio.
     */
    var portfolioName = ""
    /**
     * Its symbol and orderType appear in the header and become the request's category and horizon;
     * read from the "genie_recommended" extra with a non-null cast, so that extra is required.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel

    /**
     * Rebuilds the legend rows and pie slices from scratch; only sectors with a positive tag get a
     * slice, a colour and a legend row, so the entry and colour lists stay aligned index by index
     * for setupPieChart.
     */
    private fun renderLegends(items: ArrayList<GenieSectorDataModel>) {
        sectorList.clear()
        sectorList.addAll(items)

        val barEntries            = ArrayList<PieEntry>()
        val sectorColorList       = ArrayList<Int>()

        val g  = findViewById<LinearLayout>(R.id.llSectorColor)
        g.removeAllViews()

        for (e in sectorList) {
            // The tag is parsed as a number, and label and title must be non-null whenever the tag
            // is positive.
            if (e.tag != null && e.tag!!.toDouble() > 0) {
                barEntries.add(PieEntry(e.tag!!.toFloat()))
                // The legend text keeps only the part before the decimal point, truncating rather
                // than rounding: tag "42.9" draws a 42.9 slice but shows "42%".
                list(e.label!!, e.title!!, e.tag!!.split(".")[0] + "%")
                sectorColorList.add (Color.parseColor(e.label))
            }
        }
        setupPieChart(barEntries, sectorColorList)
    }

    /**
     * Inflates one legend row, tints its swatch with the colour string in number, sets the name
     * and percentage texts and appends the row to llSectorColor; Color.parseColor throws on a
     * string it cannot parse.
     */
    private fun list (number: String, stateName :String, subStateName :String) {
        val listItem = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val view = listItem.findViewById<AppCompatTextView>(R.id.image_legends)
        val sectorName = listItem.findViewById<TextView>(R.id.text)
        val subSectorName = listItem.findViewById<TextView>(R.id.text_percent)

        val background = view.background
        background.setTint(Color.parseColor(number))
        sectorName.text =  stateName
        subSectorName.text = subStateName
        val llSectorColor = findViewById<LinearLayout>(R.id.llSectorColor)
        llSectorColor.addView(listItem)
    }

    /**
     * Turns a percentage of the amount into a whole-unit holding. Example: amount 100000, min
     * "25", unit "1200", step "5", type "ETF" gives share 25000, 20 units (25000/1200 = 20.83),
     * still 20 after step rounding, so score 24000 and index 20. With step "3" the units drop to
     * 18 and the score to 21600. For type "MF" the score stays the raw share, and when min or unit
     * is zero the state comes back as constructed.
     */
    fun calculateAllocation(min: String?, unit: String?, step: String?, type: String?, amount: Int): RiskProfileState {
        val state = RiskProfileState()
        if ((min?.toDouble() != 0.00) && (unit?.toDouble() != 0.00)) {
            state.score = amount * min!!.toDouble() / 100
            if (type != "MF") {
                val score = state.score
                // A non-positive unit price gives index 0 and leaves the score as the raw
                // percentage share.
                if (unit!!.toDouble() > 0.00) {
                    // number of whole units the allocated amount buys
                    var y = (score / unit.toDouble()).toInt()
                    // A missing step becomes "0.0", which skips the step rounding below.
                    val s  = step ?: "0.0"
                    // round the units down to a multiple of the step
                    if (y >= 1 && s.toDouble().toInt() > 0) {
                        // Integer division already drops the remainder, so y becomes the largest
                        // multiple of the step not above y; a fractional step is truncated first,
                        // so "2.5" acts as 2.
                        val p =  (y / s.toDouble().toInt())
                        y  =   ((Math.floor(p.toDouble()) * s.toDouble().toInt()).toInt())
                    }
                    // The stored value is the unit price, after formatRupees and comma removal,
                    // times the final unit count, so it never exceeds the raw share once rounding
                    // drops units.
                    state.score =  NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(unit)).toDouble()*y
                    state.index = y
                } else {
                    state.index = 0
                }
            }
        }
        return state
    }

    /**
     * Order matters: extras are read before any view is filled, the observer is registered before
     * a request can be sent, and setupSuggestionList fills the weights before renderLegends draws
     * the chart.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        genieRiskModel = GenieRiskProfileValuesModel()
        if (intent.hasExtra("risk_values")) {
            val bundle = intent?.extras
            genieRiskModel = bundle?.getSerializable("risk_values") as GenieRiskProfileValuesModel
        }

        // The amount extra is read as text; if it is absent totalAmount stays empty.
        if (intent.hasExtra("10000000")) {
            val bundle = intent.extras
            totalAmount = bundle?.getString("10000000","").toString()
        }

        if (intent.hasExtra("genie_recommended_list")) {
            val bundle = intent.extras
            genieSectorDataList = bundle?.getSerializable("genie_recommended_list") as ArrayList<GenieSectorDataModel>
        }
        intent?.extras?.getBoolean("isEditable", false)

        val textViewTotalAmt = findViewById<AppCompatTextView>(R.id.text_total_value)
        textViewTotalAmt.text = NumberFormatUtils.formatRupeeWholeStrict(totalAmount)

        val bundle = intent?.extras
        // The cast is to a non-null type, so the activity fails here if "genie_recommended" was
        // not passed.
        userPortfolioTemplete = bundle?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        val etNickname = findViewById<AppCompatTextView>(R.id.label_genie_portfolio)
        etNickname.text = "Genie Suggested Portfolio: "+userPortfolioTemplete.symbol +" & " + userPortfolioTemplete.orderType +" Term"

        // Empty values and the literal text "null" are both replaced with "0.00" in the lines
        // below, so the sentence always shows a number.
        var rec_value = genieRiskModel.name ?: "0.00"
        val date_value = DateFormatUtils.reformatDashDateToMonthName(genieRiskModel.address ?: "0.00")
        // Keeps everything after the first space of the formatted date: "05 Jan 2019" becomes "Jan
        // 2019"; with no space indexOf returns -1, so i is 0 and the whole string is kept.
        val i = date_value!!.indexOf(" ")+1
        val date_text = date_value.substring(i)
        val volatility = genieRiskModel.surname ?: "0.00"
        var vol_value = "0.00"

        if (TextUtils.isEmpty(rec_value) || rec_value == "null") rec_value = "0.00"
        if (!TextUtils.isEmpty(volatility) && volatility != "null") vol_value = volatility

        val textView = findViewById<AppCompatTextView>(R.id.label_genie_1)
        textView.text = "Average annual return for this portfolio since inception(${date_text}) is ${rec_value}% \nHowever there was a volatility of ${vol_value}%."

        // All four clickable views route to onClick, which dispatches on the view id.
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ic_edit).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.button_create_portfolio).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_label_total_value).setOnClickListener(this)
        observePortfolioResponse()
        setupSuggestionList(genieSectorDataList, totalAmount)
        buildSampleData()
        renderLegends(genieSectorDataList)
    }

    /**
     * Returns a fixed list of five AssetModel rows with hard-coded labels, amount strings and
     * integer shares.
     */
    private fun buildSampleData(): ArrayList<AssetModel> {
        val d = ArrayList<AssetModel>()
        d.clear()
        d.add(AssetModel("Equity",     "22,00,000", 30))
        d.add(AssetModel("Govt. Bonds",  "14,00,000", 30))
        d.add(AssetModel("Corp Bonds",   "16,00,000", 20))
        d.add(AssetModel("Liquid Funds",     "18,00,000", 10))
        d.add(AssetModel("2 Gold",     "30,00,000", 10))
        return d
    }

    /**
     * Colours are applied to slices in order, so sectorColorList must match barEntries index by
     * index, as renderLegends ensures. Slice values, entry labels, the description and the
     * built-in legend are all turned off because the legend is drawn by list().
     */
    private fun setupPieChart(barEntries : ArrayList<PieEntry>,sectorColorList : ArrayList<Int>) {
            pieDataSet = PieDataSet(barEntries, "")
            pieData    = PieData(pieDataSet)
            pieData?.setDrawValues(false)

            val pieChart = findViewById<PieChart>(R.id.pieChart_1)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
            pieChart.data = pieData
            // The hole takes 75 percent of the radius, leaving a thin ring of slices.
            pieChart.holeRadius = 75f
            pieChart.setDrawCenterText(false)
            pieDataSet?.setColors(sectorColorList)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setDrawSlicesUnderHole(false)
            pieChart.setEntryLabelTextSize(59f)
            pieChart.setEntryLabelColor(Color.WHITE)
            pieChart.setDrawEntryLabels(false)
            pieChart.isRotationEnabled = false

            pieChart.description.setEnabled(false)
            pieChart.legend.setEnabled(false)
    }

    /**
     * Recomputes the allocations for the given amount, then binds a new layout manager and
     * AllocationAdapter to the holdings list. computeAllocations changes the sector objects in
     * place, so the adapter sees the new weights through listData itself.
     */
    private fun setupSuggestionList(listData: ArrayList<GenieSectorDataModel>, amount: String): ArrayList<GenieSectorDataModel> {
        val cl = ArrayList<GenieSectorDataModel>()
        val sectors = ArrayList<GenieSectorDataModel>()
        val positions = ArrayList<Int>()
        val score = ArrayList<Double>()
        // The amount is parsed as a Double and truncated to Int: "150000.75" is allocated as
        // 150000.
        computeAllocations(listData, "Equity", amount.toDouble().toInt())
        val recyclerView = findViewById<RecyclerView>(R.id.rv_allocated_holding)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        // A tap on any row opens the edit-allocation screen with the current sectors, template and
        // amount, the same bundle the total-value label builds, without the isInvestMode flag.
        genieSuggestionAdapter = AllocationAdapter(this, "Equity") { item ->
            val bundle = Bundle()
            bundle.putBoolean("isEditable", false)
            bundle.putString("SegmentType", "Equity")
            bundle.putSerializable("genie_recommended_list", genieSectorDataList)
            bundle.putSerializable("genie_recommended", userPortfolioTemplete)
            bundle.putString("10000000", totalAmount)
            this.navigator.openEtfHybridEditAllocation(recyclerView.context, bundle)
        }
        genieSuggestionAdapter.updateAllocations(listData, positions, score)
        recyclerView.adapter = genieSuggestionAdapter
        return cl
    }

    /**
     * For each sector, unless the segment is "MF", rebuilds its children list. For each present
     * group (top, narrow, high, wide, mid, parent, bottom) it runs calculateAllocation on every
     * detail, stores the unit count in sortOrder and the value in weight, then titles the group,
     * sets its flags and appends it. The details pass code as the percentage, unit as the price,
     * hint as the step and status as the type. tally runs across all groups, so item.weight ends
     * as the sector total, and the append order fixes the order of children.
     */
    private fun computeAllocations(listData: ArrayList<GenieSectorDataModel>, segment: String, amount: Int): ArrayList<GenieSectorDataModel> {
        val s = ArrayList<Double>()
        listData.forEachIndexed { index, item ->
            var tally = 0.0
            // With segment "MF" no group is processed and the sector's weight ends at zero.
            if (segment == "MF") {
                Logger.logInfo("Mf data done")
            } else {
                // A fresh children list stops groups from being added twice when the amount is
                // edited and the method runs again.
                item.children = ArrayList()
                item.children?.clear()

                // The top group is added whenever it is present; every other group needs at least
                // one detail.
                if (item.top != null) {
                    for (d in item.top?.details!!) {
                        val  invitAlloc = calculateAllocation(d?.code, d?.unit, d?.hint, d?.status, amount)
                        d?.sortOrder = invitAlloc.index
                        d?.weight    = invitAlloc.score
                        tally += invitAlloc.score
                    }
                    item.top?.title = "Invit"
                    item.top!!.selected = false
                    item.top!!.setActive(false)
                    item.weight = tally
                    item.top?.let { item.children?.add(it) }
                }

                if (item.narrow != null) {
                    if ((item.narrow?.details!!.isNotEmpty())) {
                        s.clear()
                        item.narrow?.details!!.forEachIndexed { j, detail ->
                            val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                            item.narrow?.details!![j]!!.sortOrder = invitAlloc.index
                            item.narrow?.details!![j]!!.weight    = invitAlloc.score
                            tally += invitAlloc.score
                        }
                        item.narrow?.title = "Invit Optional"
                        item.narrow!!.selected = false
                        item.narrow!!.setActive(false)
                        item.weight = tally
                        item.narrow?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }

                if (item.high != null) {
                    if ((item.high?.details!!.isNotEmpty())) {
                        s.clear()
                        item.high?.details!!.forEachIndexed { j, detail ->
                            val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                            item.high?.details!![j]!!.sortOrder = invitAlloc.index
                            item.high?.details!![j]!!.weight    = invitAlloc.score
                            tally += invitAlloc.score
                        }
                        item.high?.title = "ETF"
                        item.high!!.selected = false
                        item.high!!.setActive(false)
                        item.weight = tally
                        item.high?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }

                if (item.wide != null) {
                    if ((item.wide?.details!!.isNotEmpty())) {
                        s.clear()
                        item.wide?.details!!.forEachIndexed { j, detail ->
                            val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                            item.wide?.details!![j]!!.sortOrder = invitAlloc.index
                            item.wide?.details!![j]!!.weight    = invitAlloc.score
                            tally += invitAlloc.score
                        }
                        item.wide?.title = "ETF Optional"
                        // Of all seven groups only this one is marked selected, while only the
                        // parent group below is set active.
                        item.wide!!.selected = true
                        item.wide!!.setActive(false)
                        item.weight = tally
                        item.wide?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }

                if (item.mid != null) {
                    if ((item.mid?.details!!.isNotEmpty())) {
                        s.clear()
                        item.mid?.details!!.forEachIndexed { j, detail ->
                            val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                            item.mid?.details!![j]!!.sortOrder = invitAlloc.index
                            item.mid?.details!![j]!!.weight    = invitAlloc.score
                            // Mutual fund details are tagged "Mf" here; addDetailItem copies
                            // colorCode into ProfileDetails.code, which becomes the buy item's
                            // segment.
                            item.mid?.details!![j]!!.colorCode = "Mf"
                            tally += invitAlloc.score
                        }
                        item.mid?.title = "Mutual Fund"
                        item.mid!!.selected = false
                        item.mid!!.setActive(false)
                        item.weight = tally
                        item.mid?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }

                if (item.parent != null) {
                    if ((item.parent?.details!!.isNotEmpty())) {
                        s.clear()
                        item.parent?.details!!.forEachIndexed { j, detail ->
                            val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                            item.parent?.details!![j]!!.sortOrder = invitAlloc.index
                            item.parent?.details!![j]!!.weight    = invitAlloc.score
                            tally += invitAlloc.score
                        }
                        item.parent?.title = "Mutual Fund Optional"
                        item.parent!!.selected = false
                        item.parent!!.setActive(true)
                        item.weight = tally
                        item.parent?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }

                if (item.bottom != null) {
                    // The baskets group holds options, each with its own details; every option's
                    // details add to the same sector tally.
                    if (item.bottom?.options?.size!! > 0) {
                        s.clear()
                        item.bottom?.options?.forEachIndexed { position, option ->
                            option?.details?.forEachIndexed { j, detail ->
                                val  invitAlloc = calculateAllocation(detail?.code, detail?.unit, detail?.hint, detail?.status, amount)
                                item.bottom?.options!![position]!!.details!![j]!!.sortOrder = invitAlloc.index
                                item.bottom?.options!![position]!!.details!![j]!!.weight    = invitAlloc.score
                                tally += invitAlloc.score
                            }
                        }
                        item.bottom?.title = "Genie Baskets"
                        item.bottom!!.selected = false
                        item.bottom!!.setActive(false)
                        item.weight = tally
                        item.bottom?.let { item.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + item.children)
                }
            }
            // Assigned again after all groups so a sector with no groups ends at zero rather than
            // a previous value.
            item.weight = tally
            listData[index] = item
        }
        print(listData)
        return listData
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_genie_allocation_home
    }

    /**
     * For request code 4976 with RESULT_OK, the returned sectors and amount replace the current
     * ones and the list is recomputed; RESULT_OK without data closes the activity, and any other
     * result is ignored. The pie chart and legend are not redrawn here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4976 -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    val models = data.getSerializableExtra("AllocationModels") as ArrayList<GenieSectorDataModel>
                    val marks = data.getStringExtra("Updated Cash In Hand")
                    genieSectorDataList = models
                    totalAmount = marks.toString()
                    val textViewTotalAmt = findViewById<AppCompatTextView>(R.id.text_total_value)
                    textViewTotalAmt.text = NumberFormatUtils.formatRupeeWholeStrict(marks)
                    setupSuggestionList(models, marks.toString())
                } else finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivBack -> {
                onBackPressed()
            }

            // Opens the edit-allocation screen with the current sectors, amount and template, in
            // non-editable, non-invest mode.
            R.id.text_label_total_value -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditable", false)
                bundle.putString("SegmentType", "Equity")
                bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                bundle.putString("10000000", totalAmount)
                bundle.putBoolean("isInvestMode", false)
                bundle.putBoolean("isInvestMode", false)
                bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                this.navigator.openEtfHybridEditAllocation(this, bundle)
            }


            // Opens the amount sheet; a chosen amount becomes totalAmount, updates the total text
            // and recomputes the holdings list, while the pie chart keeps its previous slices.
            R.id.ic_edit -> {
                val dialogFragment =
                    InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(value: Int, data: Any) {
                            val amount = data.toString()
                            totalAmount = data.toString()
                            val bundle = Bundle()
                            bundle.putInt("10000000", NumberFormatUtils.removeCommas(amount).toDouble().toInt())
                            val textViewTotalAmt = findViewById<AppCompatTextView>(R.id.text_total_value)
                            textViewTotalAmt.text = NumberFormatUtils.formatRupeeWholeStrict(amount)
                            setupSuggestionList(genieSectorDataList, amount)
                        }
                    })
                dialogFragment.show(supportFragmentManager, "")
            }

            // collectAllocations refreshes totalAllocation from the current weights before the
            // check. Example: holdings at 60 and 45 percent sum to 105, so an error snackbar shows
            // instead of the name dialog.
            R.id.button_create_portfolio -> {
                collectAllocations(genieSectorDataList)
                if(!TextUtils.isEmpty(totalAllocation.toString())) {
                    // The total goes through formatRupees and comma removal before the 100 percent
                    // comparison.
                    val actualAllocation =  NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(totalAllocation.toString()))
                    if (actualAllocation.toDouble() <= 100.0) showCreatePortfolioDialog()
                    else showErrorSnackbar("Total allocation should not be more than 100%." +
                            "Current allocation is ".plus(NumberFormatUtils.formatRupees(actualAllocation.toDouble().toString())), v)
                }
            }
        }
    }

    /**
     * Opens the name sheet; the entered name builds a practice-mode request with fixed type,
     * category and flags and hands it to the view model. The reply arrives through
     * observePortfolioResponse, not here.
     */
    private fun showCreatePortfolioDialog () {
        val dialogFragment =
            CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {
                    portfolioName = data
                    val request = GeniePortfolioRequest()
                    request.currentGamingMode = true
                    request.portfolioTypeId = 2
                    request.portfolioPublic = true
                    request.portfolioName = data
                    request.type = "Equity"
                    request.category = userPortfolioTemplete.symbol
                    request.horizon = userPortfolioTemplete.orderType
                    // The user id is stored as text in preferences and must parse as an Int.
                    request.userId = preferenceHelper.getStringO().toInt()
                    val items = ArrayList<GeniePortfolioBuyDtosItem>()
                    val totalAmt = findViewById<AppCompatTextView>(R.id.text_total_value)
                    // Cash in hand comes from the displayed total, so that text must be a whole
                    // number once commas are removed.
                    request.cashInHand = NumberFormatUtils.removeCommas(totalAmt.text.toString()).toInt()
                    // Relies on allocationItems having been filled by collectAllocations in the
                    // create-button branch; each item maps name to id, unit price to price, unit
                    // count to quantity, colorCode to segment and weight to value.
                    for (allocateItem in allocationItems) {
                        if (allocateItem.summary != null) {
                            val item = GeniePortfolioBuyDtosItem()
                            item.id = allocateItem.title
                            item.price = allocateItem.detail
                            item.quantity = allocateItem.subtitle.toString()
                            item.segment = allocateItem.code
                            item.value = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupeeWholeStrict(allocateItem.summary))
                            items.add(item)
                        }
                    }

                    request.geniePortfolioBuyDtos = items
                    viewModel.loadGeniePortfolio(request)
                }
            })
        dialogFragment.show(supportFragmentManager, "create_portfolio_dialog")
    }

    /**
     * Walks each sector's children, taking both direct details and details inside options, and
     * keeps those whose weight is at least 1 after truncation to Int, so a weight of 0.7 is
     * skipped. The shared list is cleared first so repeated clicks do not accumulate, and that
     * same list is returned.
     */
    private fun collectAllocations(response: ArrayList<GenieSectorDataModel>): ArrayList<ProfileDetails> {
        totalAllocation = 0.0
        allocationItems.clear()
        for (data in response) {
            if (data.children != null) {
                for (top in data.children!!) {
                    if (top.details != null) {
                        for (i in top.details!!) {
                            if (i != null && (i.weight?.toInt() ?: 0) > 0) addDetailItem(i)
                        }
                    }
                    if (top.options != null) {
                        for (option in top.options!!) {
                            if (option?.details != null) {
                                for (j in option.details!!) {
                                    if (j != null && (j.weight?.toInt() ?: 0) > 0) addDetailItem(j)
                                }
                            }
                        }
                    }
                }
            }
        }
        return allocationItems
    }

    /**
     * Maps one detail onto a ProfileDetails row and adds its percentage to totalAllocation; code
     * must be non-null and numeric. Example: a detail with code "25" raises the total by 25.
     */
    private fun addDetailItem(detail: GeniePieChartSectorListModel.Detail) {
        val item = ProfileDetails()
        item.subtitle = detail.sortOrder.toString()
        item.category = detail.category.toString()
        item.title = detail.name.toString()
        item.detail = detail.unit.toString()
        item.summary = detail.weight.toString()
        item.code = detail.colorCode.toString()
        item.allocationPercent = detail.code.toString()
        allocationItems.add(item)
        totalAllocation += detail.code!!.toDouble()
    }

    /**
     * Reacts only to responses carrying data with a non-empty message. It shows the message, waits
     * 500 ms so the snackbar can be seen, then opens the portfolio screen with a Portfolio built
     * from the new id and name, stores "Play" through setStringM, sets RESULT_OK and finishes.
     */
    fun observePortfolioResponse() {
        viewModel.portfolioCreateState.observe(
            this,
            object : Observer<ResponseWrapper<CreatePortfolioResponse2>> {
                override fun onChanged(portfolio: ResponseWrapper<CreatePortfolioResponse2>) {
                    val data: CreatePortfolioResponse2? = portfolio.data
                    if (data != null && !TextUtils.isEmpty(data.message)) {
                        CoroutineScope(Dispatchers.Main).launch {
                            showSuccessSnackbar(data.message, bgView)
                            delay(500)

                            val bundle = Bundle()
                            val port = PortfolioListResponse.Portfolio()
                            // The new portfolio id is carried in tradeCount and the chosen name in
                            // currency, which the opened screen reads from "PortfolioDetails".
                            data.portfolioId?.let { port.tradeCount = it }
                            port.currency = portfolioName
                            port.isDefault = true
                            port.locked = true
                            bundle.putSerializable(
                                "PortfolioDetails",
                                port
                            )
                            preferenceHelper.setStringM("Play")
                            navigator.openPortfolio(this@GenieEtfAllocationHomePracticeModeActivity, bundle)
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Builds an intent with no extras, so callers must still add "genie_recommended" and
         * "genie_recommended_list", which initView reads without a fallback.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GenieEtfAllocationHomePracticeModeActivity::class.java)
        }
    }

    /**
     * Logs a screen view on every resume, not only on first display, under the
     * onboardingGenieSuggestion event with this class's simple name.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(
            utilsViewModel.onboardingGenieSuggestion,
            GenieEtfAllocationHomePracticeModeActivity::class.java.simpleName
        )
    }

}
