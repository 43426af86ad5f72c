/*
 * Shows a practice-mode mutual fund allocation screen: it reads a mixed list of sector rows and
 * fund rows from the launching intent, turns each fund's percentage into a rupee amount for the
 * chosen investment total, and draws sector totals as a pie chart with a legend and a RecyclerView
 * list. initView must run first because every other method reads the lateinit list it fills.
 * Changing the amount through a bottom sheet, or getting a result back from the detail screen,
 * calls bindAllocations again, which recomputes the fund amounts and rebuilds the list. Creating a
 * portfolio checks each fund's minimum, collects a name, sends a GeniePortfolioRequest to the view
 * model, and observeResponse opens the new portfolio once the view model reports a message.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice

import android.app.Activity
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.portfolio.adapter.RecommendAdapter
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.makeVisible
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_genie_allocation_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Its click handler routes the back icon, the edit icon, the total-value label and the create
 * button through a single when block.
 */
class GenieMfAllocationHomePracticeMode : BaseActivity<GenieRecommendViewModel>(), View.OnClickListener {
    /**
     * When true, the create request is sent without cashInHand and with an empty buy list.
     */
    private var isEditable = false
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null
    private var segmentType = ""
    /**
     * Holds the investment total as a plain string rather than an id; it is passed to
     * bindAllocations as totalAmount and forwarded to the detail screen under the same extra key.
     */
    private var portfolioId = ""
    /**
     * Mixed rows: isSectorModel marks a sector row, and a fund row belongs to the sector whose
     * name equals the fund's sectorId.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    private val sectorItems = ArrayList<RevampedGenieAllocationModel>()
    /**
     * Sector rows only, rebuilt by every bindAllocations call and handed to the adapter.
     */
    private lateinit var allocationItems: ArrayList<RevampedGenieAllocationModel>
    /**
     * Fund rows only, each carrying its computed rupee amount in totalAllocation; read by
     * validation and by the create request.
     */
    private val allocationList = ArrayList<RevampedGenieAllocationModel>()
    private lateinit var genieSuggestionAdapter: RecommendAdapter
    private lateinit var portfolioTemplate: PortfolioTemplateByIdModel
    private var portfolioName = ""
    /**
     * Runs on a scope that is not tied to the lifecycle, so onDestroy cancels it.
     */
    private var createJob: Job? = null
    /**
     * Pairs the enabled flag with a matching background tint so the button's look follows its
     * state.
     */
    private fun setCreateButtonEnabled(enabled: Boolean) {
        if (enabled) {
            button_create_portfolio.isEnabled = true
            TextViewUtils.setBackgroundTint(button_create_portfolio, R.color.colorPortfolioLightGreen)
        } else {
            button_create_portfolio.isEnabled = false
            TextViewUtils.setBackgroundTint(button_create_portfolio, R.color.disabled_btn_color)
        }
    }
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        portfolioTemplate = PortfolioTemplateByIdModel()
        // The extra keyed "10000000" carries the investment total, not an identifier.
        if (intent.hasExtra("10000000")) {
            portfolioId = intent.extras?.getString("10000000", "").toString()
        }
        // The list extra is required: if it is absent, genieSectorDataList stays uninitialised and
        // its first use below throws.
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }
        intent?.extras?.let {
            isEditable = it.getBoolean("isEditable", false)
        }
        // The "genie_recommended" extra is also required, since the cast does not accept null.
        portfolioTemplate = intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        label_genie_portfolio.text = "Genie Suggested Portfolio: ${portfolioTemplate.symbol} & ${portfolioTemplate.orderType} Term"

        // Return, start date and volatility all come from the first row, so the list must be
        // non-empty.
        var portfolio_rate_annual = genieSectorDataList[0].xirrReturn
        val startDate = genieSectorDataList[0].startDate
        var date = DateFormatUtils.reformatDashDateToMonthName(startDate ?: "0.00")
        // Keeps only the text after the first space of the reformatted date for the inception
        // label.
        val inceptionDate = date!!.substring(date.indexOf(" ") + 1)
        var portfolio_standard_deviation = genieSectorDataList[0].standardDeviation
        // Null, empty or literal "null" values all fall back to "0.00" before they are shown.
        portfolio_rate_annual = portfolio_rate_annual ?: "0.00"
        portfolio_standard_deviation = portfolio_standard_deviation ?: "0.00"

        if (TextUtils.isEmpty(portfolio_rate_annual) || portfolio_rate_annual == "null")
            portfolio_rate_annual = "0.00"
        if (TextUtils.isEmpty(portfolio_standard_deviation) || portfolio_standard_deviation == "null")
            portfolio_standard_deviation = "0.00"
        if (TextUtils.isEmpty(date) || date == "null")
            date = "0.00"
        label_genie_1.text = "Average annual return for this portfolio since inception($inceptionDate) is $portfolio_rate_annual% \nHowever there was a volatility of $portfolio_standard_deviation%."

        ivBack.setOnClickListener(this)
        ic_edit.setOnClickListener(this)
        text_label_total_value.setOnClickListener(this)
        button_create_portfolio.setOnClickListener(this)
        // segmentType must be set before bindAllocations, which hands it to the adapter.
        segmentType = genieSectorDataList[0].segment ?: ""
        // The observer is registered before anything can trigger a create request.
        observeResponse()
        bindAllocations(genieSectorDataList, portfolioId)
        sampleAllocations()
        renderSectorPie(genieSectorDataList)
    }

    private fun renderSectorPie(sectors: ArrayList<RevampedGenieAllocationModel>) {
        sectorItems.clear()
        sectorItems.addAll(sectors)
        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        // Clears the legend container first so that repeated calls do not stack rows.
        linearLayoutSectors.removeAllViews()
        // Only sector rows become slices; fund rows are skipped here.
        for (sector in sectorItems.filter { it.isSectorModel }) {
            sector.totalAllocation?.let {
                val fValue = it.toFloat()
                pieEntries.add(PieEntry(fValue))
            }
            // A sector gets a legend row only when its total is above zero, and the percent shows
            // only the integer part, so "33.7" is shown as "33%".
            if (sector.totalAllocation!!.toDouble() > 0) {
                addLegendRow(
                    colorCode = sector.colourCode!!,
                    label = sector.name!!,
                    percent = sector.totalAllocation!!.split(".")[0] + "%"
                )
            }
            // One colour is added per sector, in slice order, so that each slice lines up with its
            // colour index.
            colors.add(Color.parseColor(sector.colourCode))
        }
        setupPieChart(pieEntries, colors)
    }

    private fun addLegendRow(colorCode: String, label: String, percent: String) {
        // Inflated without a parent, then appended to linearLayoutSectors in call order.
        val legend = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val dot: AppCompatTextView = legend.findViewById(R.id.image_legends)
        val text: TextView = legend.findViewById(R.id.text)
        val textPct: TextView = legend.findViewById(R.id.text_percent)
        val color = Color.parseColor(colorCode)
        dot.background.setTint(color)
        text.text = label
        textPct.text = percent
        linearLayoutSectors.addView(legend)
    }
    /**
     * Walks every fund with a positive amount and compares whole-rupee parts: an amount of 4999.6
     * against a minimum of 5000 compares 4999 with 5000 and fails. Each failing fund shows its own
     * snackbar, and the create sheet opens only when none fail. Funds with a zero amount are not
     * checked.
     */
    private fun validateAndCreate() {
        var isValid = true
        allocationList.map {
            if (!it.isSectorModel && it.totalAllocation != null) {
                if (it.totalAllocation!!.toDouble() > 0 && it.totalAllocation.toString().toDouble().toInt() < it.minimumInvestmentAmount.toString().toDouble().toInt()) {
                    showErrorSnackbar("Please add minimum fund greater than or equal to ${it.minimumInvestmentAmount} for ${it.name}", null)
                    isValid = false
                }
            }
        }
        if (isValid)
            showCreatePortfolioSheet()
    }

    private fun showCreatePortfolioSheet() {
        // The entered text arrives in onMessageSelected and becomes the portfolio name; the result
        // of the request comes back later through portfolioCreateState.
        CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                bottomSheet.dismiss()
            }
            override fun onMessageSelected(data: String) {
                // The name is stored so that observeResponse can put it into the Portfolio it
                // opens.
                setPortfolioName(data)
                val geniePortfolioRequest = GeniePortfolioRequest()
                geniePortfolioRequest.currentGamingMode = true
                geniePortfolioRequest.portfolioTypeId = 2
                geniePortfolioRequest.portfolioPublic = true
                geniePortfolioRequest.portfolioName = data
                geniePortfolioRequest.type = "MF"
                geniePortfolioRequest.category = portfolioTemplate.symbol
                geniePortfolioRequest.horizon = portfolioTemplate.orderType
                geniePortfolioRequest.userId = preferenceHelper.userId.toInt()
                val geniePortfolioBuyDtos = arrayListOf<GeniePortfolioBuyDtosItem>()
                if (!isEditable) {
                    // cashInHand is parsed from the displayed total after removing commas, so it
                    // matches the figure last written by bindAllocations or onActivityResult.
                    geniePortfolioRequest.cashInHand = NumberFormatUtils.removeCommas(text_total_value.text.toString()).toInt()
                    val allocationModels =
                        getAllocationList()
                    for (item in allocationModels) {
                        val geniePortfolioBuyDtosItem = GeniePortfolioBuyDtosItem()
                        // Only fund rows with a positive computed amount become buy items.
                        if (!item.isSectorModel && item.totalAllocation != null && item.totalAllocation.toString().toDouble() > 0.0) {
                            geniePortfolioBuyDtosItem.id = item.id
                            geniePortfolioBuyDtosItem.price = item.price
                            geniePortfolioBuyDtosItem.quantity = item.qty.toString()
                            geniePortfolioBuyDtosItem.segment = item.parentSegment
                            // The value is formatted to whole rupees, then its commas are
                            // stripped, which leaves a plain digit string.
                            geniePortfolioBuyDtosItem.value = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupeeWholeStrict(item.totalAllocation))
                            geniePortfolioBuyDtos.add(geniePortfolioBuyDtosItem)
                        }
                    }
                }
                geniePortfolioRequest.geniePortfolioBuyDtos = geniePortfolioBuyDtos
                // loadGeniePortfolio only starts the request; the success path runs in
                // observeResponse.
                viewModel.loadGeniePortfolio(geniePortfolioRequest)
            }
        }).show(supportFragmentManager, "create_portfolio_dialog")
    }

    /** Pie Chart Setup */
    private fun setupPieChart(pieEntries: ArrayList<PieEntry>, colors: ArrayList<Int>) {
        // Slice values are not drawn, entry labels are turned off and the built-in legend is
        // disabled, so the custom legend rows are the only labels.
        pieDataSet = PieDataSet(pieEntries, "")
        pieData = PieData(pieDataSet)
        pieData?.setDrawValues(false)
        //chart data
        pieChart_1.setDrawHoleEnabled(true)
        pieChart_1.setHoleColor(
            ContextCompat.getColor(
                this@GenieMfAllocationHomePracticeMode,
                android.R.color.transparent
            )
        )
        pieChart_1.data = pieData
        // A large transparent hole with slices not drawn under it renders the chart as a ring.
        pieChart_1.holeRadius=75f
        pieChart_1.setDrawCenterText(false)
        pieDataSet?.setColors(colors)

        pieChart_1.isDrawHoleEnabled = true
        pieChart_1.setDrawSlicesUnderHole(false)
        pieChart_1.setEntryLabelTextSize(59f)
        pieChart_1.setEntryLabelColor(Color.WHITE)
        pieChart_1.setDrawEntryLabels(false)

        pieChart_1.isRotationEnabled = false
        pieChart_1.description.isEnabled = false
        pieChart_1.legend.isEnabled = false
    }

    /**
     * Builds a fresh list of five asset rows with fixed amount strings and percentages.
     */
    private fun sampleAllocations(): ArrayList<AssetModel> {
        val mList = java.util.ArrayList<AssetModel>()
        mList.clear()
        mList.add(AssetModel("Equity", "22,00,000", 30))
        mList.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        mList.add(AssetModel("Corp Bonds", "16,00,000", 20))
        mList.add(AssetModel("Liquid Funds", "18,00,000", 10))
        mList.add(AssetModel("2 Gold", "30,00,000", 10))
        return mList
    }

    /**
     * Splits the rows into sectors and funds and gives each fund its rupee amount, then sums funds
     * into their sector's value and counts them. It toggles the create button, shows the total,
     * and builds a new adapter whose item click opens the detail screen. Fund rows are changed in
     * place, so their totalAllocation is overwritten on every call.
     */
    private fun bindAllocations(sectorItems: ArrayList<RevampedGenieAllocationModel>, totalAmount: String): ArrayList<RevampedGenieAllocationModel> {
        allocationItems = ArrayList()
        allocationList.clear()
        val count: ArrayList<Int?> = arrayListOf()
        val value: ArrayList<Double> = arrayListOf()
        sectorItems.forEach { row ->
            if (row.isSectorModel) {
                allocationItems.add(row)
                // Sector totals are copied into value, in sector order, for the adapter.
                var totalAllocation: String = row.totalAllocation ?: "0.0"
                value.add(totalAllocation!!.toDouble())
            } else {
                // This sum is taken over the genieSectorDataList field, even when a different list
                // is passed in.
                val totalValue = calculateTotalAllocation()
                var allocation: String = row.allocation ?: "0.0f"
                // totalValue cancels out, leaving allocation × totalAmount / 100: an allocation of
                // 25 with a total of 100000 gives 25000.0.
                val calculatedValue = (((allocation.toFloat()) / (totalValue.toDouble())) * 100) * ((totalAmount.toInt().toDouble() * totalValue.toDouble()) / 100) / 100
                row.totalAllocation = calculatedValue.toString()
                allocationList.add(row)
            }
        }
        // Each sector's value is reset to "0", then rebuilt with BigDecimal from its funds'
        // amounts so that the string sums do not gather float error.
        var tempValue = BigDecimal.ZERO
        allocationItems.forEach { row ->
            row.value = "0"
            val getFilteredSectorData: MutableList<RevampedGenieAllocationModel?> =
                allocationList.filter { sector -> !sector.isSectorModel && sector.sectorId == row.name }
                    .map { it }
                    .toMutableList()

            var stockCount = 0
            getFilteredSectorData.forEach {
                if (it != null) {
                    it.totalAllocation?.let { it2 ->
                        val p = BigDecimal(it2)
                        row.value =
                            (row.value?.let { it3 -> BigDecimal(it3).add(p) }).toString()
                    }
                }
                stockCount += 1
            }
            // count holds how many funds matched each sector, in the same order as
            // allocationItems.
            count.add(stockCount)
            row.value?.let {
                val p = BigDecimal(it)
                tempValue = (tempValue.add(p))
            }
        }
        nc_create_portfolio.makeVisible()
        // The create button is enabled only if the funds add up to more than zero.
        if (tempValue.toString().toDouble() > 0) {
            setCreateButtonEnabled(true)
        } else
            setCreateButtonEnabled(false)
        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(totalAmount)

        rvAllocations.layoutManager = LinearLayoutManager(rvAllocations.context)
        genieSuggestionAdapter = RecommendAdapter(this,
            segmentType
        ) { item ->
            val bundle = Bundle()
            bundle.putBoolean(
                "isEditable",
                isEditable
            )
            bundle.putSerializable("Selected", item)
            bundle.putString("10000000", totalAmount)
            bundle.putString(
                "SegmentType",
                segmentType
            )
            bundle.putSerializable("genie_recommended", portfolioTemplate)
            // sectorItems here is the method's parameter, which shadows the field of the same
            // name, so the detail screen gets the list this bind used.
            bundle.putSerializable("genie_recommended_list", sectorItems)

            navigator.openGenieMfDetailPractice(
                this@GenieMfAllocationHomePracticeMode,
                bundle
            )
        }
        // allocationItems, count and value are aligned by index, one entry per sector.
        genieSuggestionAdapter.updateAllocations(allocationItems, count,value)

        rvAllocations.adapter = genieSuggestionAdapter
        return allocationItems
    }

    fun setPortfolioId(portfolioId: String) {
        this.portfolioId = portfolioId
    }

    fun setPortfolioName(portfolioName: String) {
        this.portfolioName = portfolioName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_allocation_home
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.text_label_total_value -> {
                val bundle = Bundle()
                bundle.putBoolean(
                    "isEditable",
                    isEditable
                )
                // This path sends the stored total and the full list but no "Selected" item.
                bundle.putString("10000000", portfolioId)
                bundle.putString(
                    "SegmentType",
                    segmentType
                )
                bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                bundle.putSerializable("genie_recommended", portfolioTemplate)
                navigator.openGenieMfDetailPractice(this@GenieMfAllocationHomePracticeMode, bundle)
            }
            R.id.ic_edit -> InvestmentAmountBottomsheet.newInstance(object :
                ObjectDialogListener {
                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                    bottomSheet.dismiss()
                }

                // The chosen amount, with commas removed, becomes the new stored total and drives
                // a full rebind; the pie is not redrawn, since sector totals are unchanged.
                override fun onObjectSelected(key: Int, value: Any) {
                    val currentInvestmentValue = NumberFormatUtils.removeCommas(value.toString())
                    setPortfolioId(currentInvestmentValue)
                    val bundle = Bundle()
                    bundle.putInt(
                        "10000000",
                        NumberFormatUtils.removeCommas(currentInvestmentValue).toInt()
                    )
                    bindAllocations(genieSectorDataList, currentInvestmentValue)
                }
            }).show(supportFragmentManager, "")
            R.id.button_create_portfolio -> validateAndCreate()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For request 2372, RESULT_OK with data rebinds using the returned list and cash;
            // RESULT_OK without data finishes; other result codes do nothing.
            2372 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data != null) {
                            // The returned list replaces the displayed rows, although
                            // genieSectorDataList itself is left as it was.
                            val as_ = data.getParcelableArrayListExtra<RevampedGenieAllocationModel>("AllocationModels") as ArrayList<RevampedGenieAllocationModel>
                            val updatedCashInHand = data.getStringExtra("Updated Cash In Hand")
                            text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(updatedCashInHand)
                            bindAllocations(as_, updatedCashInHand.toString())
                        } else
                            finish()
                    }
                }
            } else -> {
                // Any other request code closes this screen.
                finish()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(utilsViewModel.onboardingGenieSuggestion,
            GenieMfAllocationHomePracticeMode::class.java.simpleName)
    }

    override fun onDestroy() {
        // Stops the delayed navigation in observeResponse if the activity is destroyed during the
        // 500 ms wait.
        createJob?.cancel()
        super.onDestroy()
    }

    fun getAllocationList() = allocationList

    fun getPortfolioName() = portfolioName

    /**
     * Adds the allocation strings of all fund rows in genieSectorDataList with BigDecimal, then
     * formats the sum with formatRupeesOrZero.
     */
    fun calculateTotalAllocation(): String {
        var tempValue = BigDecimal.ZERO
        genieSectorDataList.forEach {
            if (!it.isSectorModel) {
                it.allocation?.let {
                    tempValue = tempValue.add(BigDecimal(it))
                }
            }
        }
        return NumberFormatUtils.formatRupeesOrZero(tempValue.toString())
    }

    /**
     * Acts only when the response has data and a non-empty message. It shows the message, waits
     * 500 ms, opens the portfolio screen with a Portfolio whose tradeCount gets the returned
     * portfolioId and whose currency gets the chosen name, then returns RESULT_OK and finishes.
     */
    fun observeResponse() {
        viewModel.portfolioCreateState.observe(this) {
            if (!(it.data == null || TextUtils.isEmpty(it.data?.message))) {
                createJob = CoroutineScope(Dispatchers.Main).launch {
                    showSuccessSnackbar(it.data?.message.orEmpty(), root = bgView)
                    delay(500)
                    val bundle = Bundle()
                    val portfolio = PortfolioListResponse.Portfolio()
                    it.data?.portfolioId?.let { portfolioId -> portfolio.tradeCount = portfolioId }
                    portfolio.currency = getPortfolioName()
                    portfolio.isDefault = true
                    portfolio.locked = true
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    // The "Play" string is saved to preferences before navigating to the portfolio
                    // screen.
                    preferenceHelper.saveStringS("Play")
                    activityContext
                    navigator.openPortfolio(this@GenieMfAllocationHomePracticeMode, bundle)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object IntentFactory {
        /**
         * The intent carries no extras, so callers must add the extras initView reads before
         * starting it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GenieMfAllocationHomePracticeMode::class.java)
        }
    }
}
