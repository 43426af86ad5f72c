/*
 * Shows a suggested hybrid portfolio in practice mode: a ring chart with a custom legend of
 * section percentages, a list of per-instrument amounts and unit counts sized to the cash in hand,
 * and a button that submits the result as a new portfolio. initView reads the sections, risk
 * figures, template and amount from the launching intent. calculateAllocations then rewrites the
 * shared genieSectorDataList in place, and the adapter and chart render it. Changing the amount or
 * returning from the editor reruns that calculation. On create, collectAllocations flattens the
 * weights, the name sheet sends a buy request, and the observers navigate away once a success
 * message arrives.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.practice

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
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.UserDetails as GenieRiskProfileValuesModel
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.portfolio.adapter.AllocationAdapter
import com.quarilia.profile.dto.ClientProfile.Section as GenieSectorDataModel
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.ProfileDetails
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.orowealth.bulk.GeniePortfolioViewModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen state lives in the fields below. genieSectorDataList is the one list that
 * calculateAllocations mutates in place, and the adapter, the chart, the editor bundle and
 * collectAllocations all read it, so a recalculation is visible everywhere without copying.
 */
class HybridAllocationHomePracticeModeActivity : BaseActivity<GeniePortfolioViewModel>(), View.OnClickListener {

    private lateinit var genieSuggestionAdapter: AllocationAdapter
    /**
     * Assigned in initView from the launch extras and replaced by the editor result in
     * onActivityResult. Because it is lateinit, any read before one of those assignments throws
     * UninitializedPropertyAccessException, so the launching intent must carry the list extra.
     */
    private lateinit var genieSectorDataList: ArrayList<GenieSectorDataModel>
    /**
     * Holds the sections last drawn by updateAllocationChart; each call clears and refills it, so
     * it is never the same list object the caller passed.
     */
    private val selectedSectors: ArrayList<GenieSectorDataModel> = ArrayList()
    private lateinit var genieRiskModel: GenieRiskProfileValuesModel
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null
    /**
     * Rebuilt from scratch by collectAllocations on every create tap and then read by the name
     * sheet callback, so its contents reflect the last tap rather than the last recalculation.
     */
    val allocations = ArrayList<ProfileDetails>()
    /**
     * Running sum of each included detail's code value, treated as a percentage.
     * collectAllocations resets it to zero before summing, and onClick compares it against 100.
     */
    private var totalAllocation = 0.0
    /**
     * Cash-in-hand amount as text; it can hold commas when it comes from the amount sheet, so
     * numeric uses strip them first.
     */
    var totalValue = ""
    /**
     * Set when the user confirms a name in the create sheet and read later by
     * observePortfolioResponse to fill the portfolio handed to the next screen.
     */
    var portfolioName = ""

    /**
     * Inflates one legend row, tints its dot with the parsed colour and appends it to
     * legend_container. Rows are only ever appended here, so callers must clear the container
     * before rebuilding. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    private fun addLegendItem(colorCode: String, title: String, percent: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val viewDot = view.findViewById<AppCompatTextView>(R.id.image_legends)
        val text = view.findViewById<TextView>(R.id.text)
        val textPercent = view.findViewById<TextView>(R.id.text_percent)
        viewDot.background.setTint(Color.parseColor(colorCode))
        text.text = title
        textPercent.text = percent
        findViewById<LinearLayout>(R.id.legend_container).addView(view)
    }

    /**
     * Rebuilds the ring chart and the custom legend from each section's tag, read as a percentage,
     * its label, read as a colour string, and its title. Entries and colours are appended in the
     * same pass, so colour i always belongs to pie entry i, and skipping a section skips both
     * together.
     */
    private fun updateAllocationChart(list: ArrayList<GenieSectorDataModel>) {
        selectedSectors.clear()
        selectedSectors.addAll(list)
        val values: ArrayList<PieEntry> = ArrayList()
        val nine: ArrayList<Int> = ArrayList()

        // Cleared before the loop so that a redraw does not stack legend rows on top of those from
        // the previous call.
        findViewById<LinearLayout>(R.id.legend_container).removeAllViews()

        for (genieSectorDataModel in selectedSectors) {
            // Sectors at 0% or without a tag get no pie entry, legend row or colour.
            if (genieSectorDataModel.tag != null && genieSectorDataModel.tag!!.toDouble() > 0) {
                // The pie chart sizes slices relative to the sum of entries, so tags need not add
                // up to 100: tags 30 and 10 give 75 and 25 percent of the ring.
                val weight = genieSectorDataModel.tag!!.toFloat()
                values.add(PieEntry(weight))
                // The legend shows only the text before the first dot of tag, with no rounding: a
                // tag of "33.7" draws a 33.7 slice but is labelled "33%".
                addLegendItem(
                    genieSectorDataModel.label!!,
                    genieSectorDataModel.title!!,
                    "${genieSectorDataModel.tag!!.split(".")[0]}%"
                )
                nine.add(Color.parseColor(genieSectorDataModel.label))
            }
        }
        setupPieChart(values, nine)
    }

    /**
     * Opens the name sheet. Confirming a name builds a GeniePortfolioRequest from the template,
     * the displayed cash amount and the allocations collected by the preceding create tap. It then
     * hands the request to viewModel.buyPortfolio, whose reply arrives in
     * observePortfolioResponse.
     */
    private fun showCreatePortfolioDialog() {
        CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }
            override fun onMessageSelected(data: String) {
                // Stored before the request is sent because observePortfolioResponse needs the
                // name once the reply arrives.
                portfolioName = data
                val geniePortfolioRequest = GeniePortfolioRequest()
                // Fixed request values for this screen are gaming mode on, public, type "Hybrid"
                // and the constant type id. Category and horizon come from the same template
                // fields shown in the suggested-portfolio label.
                geniePortfolioRequest.currentGamingMode = true;
                geniePortfolioRequest.portfolioTypeId = 2
                geniePortfolioRequest.portfolioPublic = true
                geniePortfolioRequest.portfolioName = data
                geniePortfolioRequest.type = "Hybrid"
                geniePortfolioRequest.category = userPortfolioTemplete.symbol
                geniePortfolioRequest.horizon = userPortfolioTemplete.orderType
                geniePortfolioRequest.userId = preferenceHelper.getUserId().toInt()
                val list = ArrayList<GeniePortfolioBuyDtosItem>()
                // Cash in hand is read back from the on-screen text rather than totalValue, so it
                // matches what the user sees. Once commas are removed the text must be a whole
                // number, because toInt throws NumberFormatException on a decimal point or any
                // other character.
                val cashInHand =
                    findViewById<AppCompatTextView>(R.id.text_total_value).text.toString()
                geniePortfolioRequest.cashInHand =
                    NumberFormatUtils.removeCommas(cashInHand).toInt()
                // Each ProfileDetails maps back to a buy line using the fields filled in
                // collectAllocations: title carries the instrument name, detail the unit price,
                // subtitle the unit count and code the colour code.
                for (profile in allocations) {
                    val details = GeniePortfolioBuyDtosItem()
                    details.id=profile.title
                    details.price=profile.detail
                    details.quantity=profile.subtitle.toString()
                    details.segment=profile.code
                    // summary holds the computed amount. It passes through the whole-rupee
                    // formatter and then has its commas stripped, so the value sent is a plain
                    // number string; a null summary leaves value unset.
                    profile.summary?.let {
                        details.value = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupeeWholeStrict(
                            it
                        ))
                    }
                    list.add(details)
                }
                geniePortfolioRequest.geniePortfolioBuyDtos = list
                viewModel.buyPortfolio(geniePortfolioRequest)
            }
        }).show(supportFragmentManager, "create_portfolio_dialog")
    }

    /**
     * Builds a fresh PieDataSet and PieData from the given entries each time. It hides slice
     * values and entry labels and disables the built-in legend because addLegendItem draws its
     * own. A transparent hole at 75 percent of the radius turns the pie into a ring with the
     * background showing through.
     */
    private fun setupPieChart(
        list: java.util.ArrayList<PieEntry>,
        list1: java.util.ArrayList<Int>
    ) {

        pieDataSet = PieDataSet(list, "")
        pieData = PieData(pieDataSet)
        pieData!!.setDrawValues(false)

        findViewById<PieChart>(R.id.pieChart_1).apply {
            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(this@HybridAllocationHomePracticeModeActivity, android.R.color.transparent))
            data = pieData
            holeRadius = 75f
            setDrawCenterText(false)
            // Colours are assigned to the data set after it is attached to the chart. The list
            // must hold one colour per entry in the same order, which updateAllocationChart
            // provides.
            pieDataSet?.colors = list1
            isDrawHoleEnabled = true
            setDrawSlicesUnderHole(false)
            setEntryLabelTextSize(59f)
            setEntryLabelColor(Color.WHITE)
            setDrawEntryLabels(false)
            isRotationEnabled = false
            description.isEnabled = false

            legend.isEnabled = false
        }
    }

    private fun createSampleAllocations(): ArrayList<AssetModel> {
        var mutableList: ArrayList<AssetModel> = ArrayList()
        mutableList.clear()
        mutableList.add(AssetModel("Equity","22,00,000",30))
        mutableList.add(AssetModel("Govt. Bonds","14,00,000",30))
        mutableList.add(AssetModel("Corp Bonds","16,00,000",20))
        mutableList.add(AssetModel("Liquid Funds","18,00,000",10))
        mutableList.add(AssetModel("2 Gold","30,00,000",10))

        return mutableList;
    }


    private fun setupSuggestionList(list: java.util.ArrayList<GenieSectorDataModel>, cashInHand: String
    ): ArrayList<GenieSectorDataModel> {
        val dates = ArrayList<GenieSectorDataModel>()
        val tag = ArrayList<Int>()
        val weight = ArrayList<Double>()

        calculateAllocations(list, "Hybrid", cashInHand.toDouble().toInt())

            val recyclerView = findViewById<RecyclerView>(R.id.genie_suggestion_recycler)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Tapping a row opens the hybrid allocation editor with the same bundle as the
            // total-value label in onClick, and its result comes back through onActivityResult.
            // The lambda reads the fields at tap time, so it always sends the latest list and
            // amount.
            genieSuggestionAdapter = AllocationAdapter(this, "Equity") { type ->
                val dialogBundle = Bundle()
                dialogBundle.putBoolean("isEditable", false)
                dialogBundle.putString("SegmentType", "Equity")
                dialogBundle.putSerializable("genie_recommended_list", genieSectorDataList)
                dialogBundle.putString("10000000", totalValue)
                dialogBundle.putBoolean("isInvestMode", false)
                dialogBundle.putSerializable("genie_recommended", userPortfolioTemplete)
                navigator.openHybridEditAllocation(recyclerView.context, dialogBundle)

            }

            genieSuggestionAdapter.updateAllocations(list, tag, weight)
        recyclerView.adapter = genieSuggestionAdapter

        return dates
    }
    /**
     * Flattens each section's children, both their direct details and the details inside their
     * options, into allocations. Only details whose weight, truncated to an Int, is above zero are
     * kept: a weight of 0.7 becomes 0 and is dropped. Each kept detail adds its code, parsed as a
     * Double, to totalAllocation; a null code throws NullPointerException and a non-numeric one
     * throws NumberFormatException. The method relies on calculateAllocations having already set
     * weight and sortOrder.
     */
    private fun collectAllocations(list: ArrayList<GenieSectorDataModel>): ArrayList<ProfileDetails> {
        totalAllocation = 0.0
        allocations.clear()
        list.forEach { section ->
            section.children?.forEach { child ->
                child.details?.forEach { detail ->
                    val weight = detail?.weight?.toInt() ?: 0
                    if (weight > 0) {
                        // showCreatePortfolioDialog reads back this field mapping: subtitle is the
                        // unit count from sortOrder, detail the unit price, summary the amount and
                        // allocationPercent the percentage code. A null source value becomes the
                        // text "null" through toString, not an empty string.
                        allocations.add(ProfileDetails().apply {
                            subtitle = detail?.sortOrder.toString()
                            category = detail?.category.toString()
                            title = detail?.name.toString()
                            this.detail = detail?.unit.toString()
                            summary = detail?.weight.toString()
                            code = detail?.colorCode.toString()
                            allocationPercent = detail?.code.toString()
                        })
                        totalAllocation += detail?.code!!.toDouble()
                    }
                }

                // Option details follow the same rule as direct details, so blocks that
                // calculateAllocations sizes through their option lists are included too.
                child.options?.forEach { option ->
                    option?.details?.forEach { detail ->
                        val weight = detail?.weight?.toInt() ?: 0
                        if (weight > 0) {
                            allocations.add(ProfileDetails().apply {
                                subtitle = detail?.sortOrder.toString()
                                category = detail?.category.toString()
                                title = detail?.name.toString()
                                this.detail = detail?.unit.toString()
                                summary = detail?.weight.toString()
                                code = detail?.colorCode.toString()
                                allocationPercent = detail?.code.toString()
                            })
                            totalAllocation += detail?.code!!.toDouble()
                        }
                    }
                }
            }
        }
        return allocations
    }

    /**
     * Reacts to the allocation result, and only a reply with a non-empty message triggers
     * anything. The snackbar appears first and the 500 ms delay keeps it visible. After that the
     * access type, app mode and theme are saved, the next screen opens, and this activity finishes
     * with RESULT_OK.
     */
    fun observeResponse(){
        viewModel.getAllocationResult().observe(this) { result ->
            val data = result.data
            if (data != null && !TextUtils.isEmpty(data.message)) {
                CoroutineScope(Dispatchers.Main).launch {
                    showSuccessSnackbar(data.message, bgView)
                    delay(500)
                    preferenceHelper.saveAccessType(AppConstants.ACCESSOR.value)
                    preferenceHelper.saveAppMode("Pro")
                    preferenceHelper.saveTheme("DarkTheme")
                    val bundle = bundleOf("From" to "POST_GENIE_SUGGESTION")
                    navigator.openWithBundle(
                        this@HybridAllocationHomePracticeModeActivity,
                        bundle
                    )
                    setResult(RESULT_OK)

                    finish()
                }

            }
        }
    }
    /**
     * Reacts to the reply from buyPortfolio: a non-empty message shows a snackbar, waits 500 ms,
     * then opens the new portfolio and finishes with RESULT_OK. The Portfolio passed on carries
     * the returned portfolioId in tradeCount and the name chosen in the create sheet in currency,
     * with isDefault and locked both true. The app mode is saved as "Play" before navigating.
     */
    fun observePortfolioResponse() {
        viewModel.getPortfolioResult().observe(this) { result ->
            val data = result.data
            if (data != null && !TextUtils.isEmpty(data.message)) {
                CoroutineScope(Dispatchers.Main).launch {
                    showSuccessSnackbar(data.message, bgView)
                    delay(500)

                    val bundle = Bundle()
                    val portfolio = PortfolioListResponse.Portfolio()
                    data.portfolioId?.let {
                        portfolio.tradeCount = it
                    }

                    portfolio.currency = portfolioName
                    portfolio.isDefault = true
                    portfolio.locked = true

                    bundle.putSerializable("PortfolioDetails", portfolio)
                    preferenceHelper.saveAppMode("Play")
                    navigator.openPortfolio(
                        activityContext,
                        bundle
                    )
                    setResult(RESULT_OK)

                    finish()
                }
            }
        }
    }
    /**
     * Reads the launch extras, fills the header and the return and volatility sentence, wires
     * click listeners, registers both observers, and then builds the list and chart. The risk
     * values and amount extras are optional with defaults. The template extra is cast without a
     * null check, so an intent without it throws NullPointerException. A missing list extra leaves
     * genieSectorDataList unassigned, and the later setupSuggestionList call then throws.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // Defaults keep both fields usable when their extras are absent; the template default is
        // overwritten unconditionally a few lines below.
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        genieRiskModel = GenieRiskProfileValuesModel()

        if (intent.hasExtra("risk_values")) {
            genieRiskModel = intent?.extras?.getSerializable("risk_values") as GenieRiskProfileValuesModel
        }
        if (intent.hasExtra("10000000")) {
            totalValue = intent.extras?.getString("10000000", "").toString()

        }
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as java.util.ArrayList<GenieSectorDataModel>

        }

        intent?.extras?.getBoolean("isEditable", false)
        // The amount is displayed through the whole-rupee formatter, while totalValue keeps the
        // raw extra text.
        findViewById<AppCompatTextView>(R.id.text_total_value).text =
            NumberFormatUtils.formatRupeeWholeStrict(totalValue)
        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        findViewById<AppCompatTextView>(R.id.label_genie_portfolio).text =
            "Genie Suggested Portfolio: ${userPortfolioTemplete.symbol} & ${userPortfolioTemplete.orderType} Term"

        // The risk model's name is shown as the average return percentage, its address is
        // reformatted as a date, and its surname is shown as the volatility percentage. Each falls
        // back to "0.00" when null.
        val averageCapital = genieRiskModel.name ?: "0.00"
        val average_return = genieRiskModel.address
        val averageTimeDuration = DateFormatUtils.reformatDashDateToMonthName(
            average_return ?: "0.00"
        )
        // Keeps the text after the first space of the reformatted date; with no space, indexOf
        // returns -1 and the whole string is kept. The !! throws if the reformatter returns null.
        var monthDescription: String = averageTimeDuration!!.substring(averageTimeDuration.indexOf(" ") + 1)
        val average_risk = genieRiskModel.surname ?: "0.00"
        val riskValue = average_risk
        // A value that arrived as the literal text "null" is treated like an empty one and shown
        // as 0.00.
        val averageCapitalDescription = if (TextUtils.isEmpty(averageCapital) || averageCapital == "null") "0.00" else averageCapital
        val riskValueDescription = if (TextUtils.isEmpty(riskValue) || riskValue == "null") "0.00" else riskValue

        val description = "Average annual return for this portfolio since inception($monthDescription) is $averageCapitalDescription% \nHowever there was a volatility of $riskValueDescription%."

        findViewById<AppCompatTextView>(R.id.label_genie_1).text = description

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ic_edit).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_label_total_value).setOnClickListener(
            this
        )
        findViewById<AppCompatTextView>(R.id.button_create_portfolio).setOnClickListener(this)
        observeResponse()
        observePortfolioResponse()
        setupSuggestionList(
            genieSectorDataList, totalValue
        )

        createSampleAllocations()


        // The chart is drawn from each section's tag and label, which calculateAllocations leaves
        // untouched, so the chart shows the launch percentages whatever the amount.
        updateAllocationChart(genieSectorDataList)

    }

    /**
     * Acts only on the editor's request code with RESULT_OK. A returned intent replaces
     * genieSectorDataList and totalValue, refreshes the amount text and recalculates the list.
     * RESULT_OK with no data closes this screen instead.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 5976 && resultCode == RESULT_OK) {
            if (data != null) {
                val list = data.getSerializableExtra("AllocationModels") as java.util.ArrayList<GenieSectorDataModel>
                val inHandValue = data.getStringExtra("Updated Cash In Hand")
                genieSectorDataList = list
                totalValue = inHandValue.toString()
                findViewById<AppCompatTextView>(R.id.text_total_value).text =
                    NumberFormatUtils.formatRupeeWholeStrict(inHandValue)
                setupSuggestionList(list, inHandValue.toString())

            }
            else{
                finish()
            }
        }
    }

    /**
     * Dispatches the four views wired in initView; any other id matches no branch and does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.button_create_portfolio -> {
                // Allocations are recollected on every tap, so the limit check and the later
                // request both use the current weights.
                collectAllocations(genieSectorDataList)
                if (!TextUtils.isEmpty(totalAllocation.toString())) {

                    // The summed percentage is formatted, stripped of commas and parsed again
                    // before the comparison, and 100 itself passes. Codes 40, 35 and 25 sum to 100
                    // and open the name sheet. Codes 40, 35 and 30 sum to 105 and show the error
                    // with the current total.
                    val allocationStringGenerated = NumberFormatUtils.removeCommas(
                        NumberFormatUtils.formatRupees(totalAllocation.toString())
                    )

                    val currentAmount = allocationStringGenerated.toDouble()

                    if (currentAmount <= 100.0) {

                        showCreatePortfolioDialog()

                    } else {
                        showErrorSnackbar(
                            "Total allocation should not be more than 100%.Current allocation is ${
                                NumberFormatUtils.formatRupees(
                                    currentAmount.toString()
                                )
                            }", null
                        )

                    }
                }

            }

            // Opens the allocation editor with the current list, amount and template. This bundle
            // must stay in step with the one built in setupSuggestionList's row callback, because
            // both start the same screen and both return through onActivityResult.
            R.id.text_label_total_value -> {

                val dialogBundle = Bundle()
                dialogBundle.putBoolean("isEditable", false)
                dialogBundle.putString("SegmentType", "Equity")
                dialogBundle.putSerializable("genie_recommended_list", genieSectorDataList)
                dialogBundle.putString("10000000", totalValue)
                dialogBundle.putBoolean("isInvestMode", false)
                dialogBundle.putSerializable("genie_recommended", userPortfolioTemplete)
                navigator.openHybridEditAllocation(this, dialogBundle)
            }

            R.id.ic_edit -> {
                // The amount sheet returns the new cash in hand as an object. Its text becomes
                // totalValue and the formatted display, and with commas removed it is the input
                // for recalculating every section.
                InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        val value = data.toString()
                        totalValue = data.toString()

                        val dialogBundle = Bundle()
                        dialogBundle.putInt("10000000", NumberFormatUtils.removeCommas(value).toDouble().toInt())
                        findViewById<AppCompatTextView>(R.id.text_total_value).text =
                            NumberFormatUtils.formatRupeeWholeStrict(value)
                        // Only the list is recalculated here; the chart is built from section
                        // percentages, which the amount does not change.
                        setupSuggestionList(genieSectorDataList, NumberFormatUtils.removeCommas(value))

                    }
                }).show(supportFragmentManager, "")

            }
        }
    }

    /**
     * Logs a screen view on every resume, including each return from the allocation editor.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(
            utilsViewModel.onboardingGenieSuggestion,
            HybridAllocationHomePracticeModeActivity::class.java.simpleName
        )
    }
    /**
     * Turns one instrument's percentage (score) into a share of the total and, unless status is
     * "MF", into whole units. Example: score "10", unit "300", lot size "5", total 100000. The
     * share is 10000, and 10000 / 300 gives 33 units. Rounding to lots gives 30, so index is 30
     * and score is 300 times 30, or 9000, if the formatter returns 300 unchanged. With "MF" the
     * score stays 10000 and index is left as constructed. A score or unit of 0 returns the state
     * untouched.
     */
    fun calculateRiskAllocation(
        score: String?,
        unitValue: String?,
        sectionName: String?, status: String?,
        totalValue: Int
    ): RiskProfileState {

        var percentCap: Double
        var result: Int
        val riskAllocation = RiskProfileState()
        if (score?.toDouble() != 0.0 && unitValue?.toDouble() != 0.0) {
            //Calculation for score
            percentCap = score!!.toDouble() * totalValue.toDouble() / 100
            riskAllocation.score=percentCap
            if (status != "MF") {
                if (unitValue!!.toDouble() > 0.0) {
                    // Units are the amount divided by the unit price and truncated by toInt, so
                    // any remainder stays unallocated. A zero or negative price skips unit sizing
                    // and sets index to 0.
                    result = (riskAllocation.score / unitValue.toDouble()).toInt()
                    val lotSize = sectionName ?: "0.0"
                    // Round the unit count down to a whole number of lots
                    if (result >= 1 && lotSize.toDouble().toInt() > 0) {
                        // The Int division truncates before floor is applied: 33 units with a lot
                        // size of 5 give 6 lots times 5, which is 30. A lot size that truncates to
                        // 0, or a unit count of 0, skips this rounding.
                        result = (Math.floor((result / lotSize.toDouble().toInt()).toDouble()) * lotSize.toDouble().toInt()).toInt()
                    }
                    // The amount is recomputed from whole units, so it never exceeds the
                    // percentage share. The price text goes through formatRupees and removeCommas
                    // before parsing, so it must be something those utilities turn back into a
                    // plain number.
                    riskAllocation.score = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(unitValue)).toDouble() * result
                    riskAllocation.index = result
                }
                else{
                    riskAllocation.index =0
                }
            } else {
                riskAllocation.score = totalValue * score.toDouble() / 100
            }
        }
        return riskAllocation
    }

    /**
     * Rewrites every section of the given list in place for a total cash amount. For non-MF
     * section types it resets children, then walks top, narrow, high, wide, mid, parent and bottom
     * where present. Each detail is sized with calculateRiskAllocation, which stores the unit
     * count in sortOrder and the amount in weight. Each block is then titled and appended to
     * children in that fixed order. The returned list is the same object that was passed in.
     */
    private fun calculateAllocations(
        list: ArrayList<GenieSectorDataModel>,
        sector_type: String,
        totalValue: Int
    ): ArrayList<GenieSectorDataModel> {
        val sectionNames: ArrayList<String> = ArrayList()
        val sectorAllocationModel: java.util.ArrayList<GenieSectorDataModel> = list

        for (i in 0 until sectorAllocationModel.size) {
            val modifiedSectorDataModel = sectorAllocationModel[i]
            // sectorWeight is not reset between blocks, so after each block the section weight is
            // a running total. If top sums to 9000 and high to 5000, the section ends at 14000.
            var sectorWeight = 0.0

            if (!sector_type.equals("MF")) {
                // Children are replaced with a new empty list on every run, so recalculating for a
                // new amount does not duplicate blocks from an earlier run.
                modifiedSectorDataModel.children = ArrayList()
                modifiedSectorDataModel.children?.clear()

            //Invit
            if (modifiedSectorDataModel.top != null) {
                val sectorData =  modifiedSectorDataModel.top!!

                // This block is added without an emptiness check. Its details must be non-null or
                // !! throws, and an empty list still adds the block with no weight. Null entries
                // are passed on through safe calls rather than throwing.
                for (genieSectorModel in sectorData.details!!) {

                    val weight = calculateRiskAllocation(
                        genieSectorModel?.code, genieSectorModel?.unit,
                        genieSectorModel?.hint, genieSectorModel?.status,totalValue
                    )
                    genieSectorModel?.sortOrder = weight.index.toInt()
                    genieSectorModel?.weight = weight.score.toDouble()
                    sectorWeight+=weight.score.toDouble()
                }
                sectorData.title ="Invit"
                // Each block sets both flags on every run. Only the ETF Optional block is marked
                // selected, and only the Mutual Fund Optional block is set active.
                sectorData.selected =false
                sectorData.setActive(false)
                modifiedSectorDataModel.weight =sectorWeight.toDouble()
                modifiedSectorDataModel.children?.add(sectorData)
            }

                //Invit Optional
            if (modifiedSectorDataModel.narrow != null) {
                val sectorData =  modifiedSectorDataModel.narrow!!

                // This block and the ones after it are appended only when they have at least one
                // detail, so a non-null block with an empty details list stays out of children. A
                // null entry inside the list throws on the !! below.
                if (!sectorData.details!!.isEmpty()) {
                    sectionNames.clear()

                    for (genieSectorModel in sectorData.details!!) {

                        val weight = calculateRiskAllocation(
                            genieSectorModel?.code, genieSectorModel?.unit,
                            genieSectorModel?.hint, genieSectorModel?.status,totalValue
                        )
                        genieSectorModel!!.sortOrder = weight.index.toInt()
                        genieSectorModel.weight = weight.score.toDouble()
                        sectorWeight+=weight.score.toDouble()
                    }
                    sectorData.title ="Invit Optional"
                    sectorData.selected =false
                    sectorData.setActive(false)
                    modifiedSectorDataModel.weight =sectorWeight.toDouble()
                    modifiedSectorDataModel.children?.add(sectorData)
                }
                Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
            }
                //ETF
                if (modifiedSectorDataModel.high != null ) {
                    val sectorData =  modifiedSectorDataModel.high!!

                    if (!sectorData.details!!.isEmpty()) {
                        sectionNames.clear()

                        for (genieSectorModel in sectorData.details!!) {

                            val weight = calculateRiskAllocation(
                                genieSectorModel?.code, genieSectorModel?.unit,
                                genieSectorModel?.hint, genieSectorModel?.status,totalValue
                            )
                            genieSectorModel!!.sortOrder = weight.index.toInt()
                            genieSectorModel.weight = weight.score.toDouble()
                            sectorWeight+=weight.score.toDouble()
                        }
                        sectorData.title ="ETF"
                        sectorData.selected =false
                        sectorData.setActive(false)
                        modifiedSectorDataModel.weight =sectorWeight.toDouble()
                        modifiedSectorDataModel.children?.add(sectorData)
                    }
                    Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
                }
                //ETF Optional
                if (modifiedSectorDataModel.wide != null) {
                    val sectorData =  modifiedSectorDataModel.wide!!
                    if (!sectorData.details!!.isEmpty()) {
                        sectionNames.clear()

                        for (genieSectorModel in sectorData.details!!) {

                            val weight = calculateRiskAllocation(
                                genieSectorModel?.code, genieSectorModel?.unit,
                                genieSectorModel?.hint, genieSectorModel?.status,totalValue
                            )
                            genieSectorModel!!.sortOrder = weight.index.toInt()
                            genieSectorModel.weight = weight.score.toDouble()
                            sectorWeight+=weight.score.toDouble()
                        }
                        sectorData.title ="ETF Optional"
                        sectorData.selected =true
                        sectorData.setActive(false)
                        modifiedSectorDataModel.weight =sectorWeight.toDouble()
                        modifiedSectorDataModel.children?.add(sectorData)
                    }
                    Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
                }
                //Mutual Fund
                if (modifiedSectorDataModel.mid != null ) {
                    val sectorData =  modifiedSectorDataModel.mid!!
                    if (!sectorData.details!!.isEmpty()) {
                        sectionNames.clear()

                        for (genieSectorModel in sectorData.details!!) {

                            val weight = calculateRiskAllocation(
                                genieSectorModel?.code, genieSectorModel?.unit,
                                genieSectorModel?.hint, genieSectorModel?.status,totalValue
                            )
                            genieSectorModel!!.sortOrder = weight.index.toInt()
                            genieSectorModel.weight = weight.score.toDouble()
                            sectorWeight+=weight.score.toDouble()
                        }
                        sectorData.title ="Mutual Fund"
                        sectorData.selected =false
                        sectorData.setActive(false)
                        modifiedSectorDataModel.weight =sectorWeight.toDouble()
                        modifiedSectorDataModel.children?.add(sectorData)
                    }
                    Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
                }
                //Mutual Fund Optional
                if (modifiedSectorDataModel.parent != null) {
                    val sectorData =  modifiedSectorDataModel.parent!!

                    if (!sectorData.details!!.isEmpty()) {
                        sectionNames.clear()

                        for (genieSectorModel in sectorData.details!!) {

                            val weight = calculateRiskAllocation(
                                genieSectorModel?.code, genieSectorModel?.unit,
                                genieSectorModel?.hint, genieSectorModel?.status,totalValue
                            )
                            genieSectorModel!!.sortOrder = weight.index.toInt()
                            genieSectorModel.weight = weight.score.toDouble()
                            sectorWeight+=weight.score.toDouble()
                        }
                        sectorData.title ="Mutual Fund Optional"
                        sectorData.selected =false
                        sectorData.setActive(true)
                        modifiedSectorDataModel.weight =sectorWeight.toDouble()
                        modifiedSectorDataModel.children?.add(sectorData)
                    }
                    Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
                }
                //Genie Baskets
                if (modifiedSectorDataModel.bottom != null) {
                    val sectorData =  modifiedSectorDataModel.bottom!!
                    // The basket block is sized from the details inside each option rather than
                    // from its own details. Options must be non-null or !! throws. A null option
                    // or a null details list is skipped through orEmpty, but a null detail entry
                    // throws.
                    if (sectorData.options!!.size > 0) {
                        sectionNames.clear()

                        for (genieSectorModel in sectorData.options.orEmpty()) {

                            for (genieSectorModel1 in genieSectorModel?.details.orEmpty()){

                                val weight = calculateRiskAllocation(
                                    genieSectorModel1?.code, genieSectorModel1?.unit,
                                    genieSectorModel1?.hint, genieSectorModel1?.status,totalValue
                                )
                                genieSectorModel1!!.sortOrder = weight.index.toInt()
                                genieSectorModel1.weight = weight.score.toDouble()
                                sectorWeight+=weight.score.toDouble()
                            }
                        }

                        sectorData.title ="Genie Baskets"
                        sectorData.selected =false
                        sectorData.setActive(false)
                        modifiedSectorDataModel.weight =sectorWeight.toDouble()
                        modifiedSectorDataModel.children?.add(sectorData)

                    }
                    Logger.logInfo("Genie Basket Data ${modifiedSectorDataModel.children}")
                }
            }
            // Written once more after all blocks, so the section weight is set even for MF section
            // types or when no block is present, in which case it is 0.
            modifiedSectorDataModel.weight=sectorWeight
            // Update the modified GenieSectorModel in the section_data list
            sectorAllocationModel[i] = modifiedSectorDataModel
        }
        System.out.print(sectorAllocationModel)
        return sectorAllocationModel
    }

    companion object {
        /**
         * The intent carries no extras; the caller must add the template and section list extras
         * that initView reads, or setup throws.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, HybridAllocationHomePracticeModeActivity::class.java)
        }
    }

    /**
     * The layout must contain every view id this activity looks up, including the chart, legend
     * container, recycler, amount text and buttons.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_genie_allocation_home
    }
}
