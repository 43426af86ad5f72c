/*
 * Sizes an ETF and equity allocation from a cash amount, shows it as a list, a legend and a pie
 * chart, and places a buy order in invest mode. initView reads the intent extras, fills the
 * heading texts, registers the LiveData observers and asks for the holding status. It then runs
 * applyAllocationPercentages, which calls calculateAllocation for each item, before drawing the
 * list, legend and chart. The holding-status result gives the JWT passed to GatewaySetup.initSdk.
 * The create button collects every item with a nonzero quantity and submits an order, and the
 * order's transaction id starts the gateway SDK transaction. A successful transaction sends the
 * invest request and a transaction update, and a successful update opens portfolio details.
 * genieSectorDataList, cashInHand, portfolioId, jwtToken and orderId are mutable state shared by
 * these steps, and editing the amount or returning from the edit screen rebuilds the views from
 * them.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.invest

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
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.UserDetails as GenieRiskProfileValuesModel
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.portfolio.adapter.AllocationAdapter
import com.quarilia.profile.dto.ClientProfile.Section as GenieSectorDataModel
import com.quarilia.profile.dto.Rank
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.RiskProfileState
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice.GenieEtfAllocationHomePracticeModeActivity
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.android.synthetic.main.activity_genie_allocation_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.floor

/**
 * Every network call goes through GenieRecommendViewModel, and every LiveData is observed with
 * this activity as lifecycle owner, so callbacks run only while it is active. The four clickable
 * views set up in initView all route to onClick.
 */
class GenieEtfAllocationHomeInvestModeActivity : BaseActivity<GenieRecommendViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int =
        R.layout.activity_genie_allocation_home

    /**
     * Stays 0 unless the intent carries NEW_PORTFOLIO or EXISTING_PORTFOLIO. When both are
     * present, EXISTING_PORTFOLIO wins because it is read second. Used in the holding-status,
     * order and invest requests, and matched against tradeCount in openPortfolioDetails.
     */
    private var portfolioId: Int = 0
    var cashInHand: String = ""
    /**
     * Filled from the order response; updateTransaction sends nothing while it is empty.
     */
    var orderId: String = ""
    /**
     * Rebuilt by collectSecurities immediately before submitOrder reads it.
     */
    private var securities = ArrayList<Securities>()
    /**
     * Set by the holdings observer, either from the first holding or from preferences, and used
     * both for GatewaySetup.initSdk and in the order request. It keeps its initial value until
     * that observer fires.
     */
    var jwtToken: String = ""
    /**
     * String form of the SDK result data, forwarded by updateTransaction.
     */
    var transactionData: String = ""
    /**
     * Readable from outside but written only here. It becomes the currency of the fallback
     * portfolio in openPortfolioDetails.
     */
    var portfolioName: String = ""
        private set
    /**
     * Its symbol and orderType fill the heading and become the category and horizon of the invest
     * request.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private var investPortfolioList = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Assigned only from the genie_recommended_list extra or from an edit-screen result. initView
     * reads it unconditionally, so without the extra any access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var genieSectorDataList: ArrayList<GenieSectorDataModel>
    private var pieDataSet: PieDataSet? = null
    private var pieData: PieData? = null
    /**
     * Replaced by a new instance on every setupSuggestionList call.
     */
    private lateinit var genieSuggestionAdapter: AllocationAdapter

    private lateinit var genieRiskModel: GenieRiskProfileValuesModel

    /**
     * Copy of the last list passed to buildSectorLegends; it is cleared and refilled on each call.
     */
    private val selectedSectors = ArrayList<GenieSectorDataModel>()

    /**
     * Extras are read first because the heading, the observers and the allocation all depend on
     * them. Observers are registered before fetchHoldingStatus so the holdings result has a
     * listener.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()

        // This default is overwritten unconditionally by the genie_recommended read below. That
        // extra must be present, because casting a missing value to this non-null type throws.
        userPortfolioTemplete = PortfolioTemplateByIdModel()

        genieRiskModel = GenieRiskProfileValuesModel()
        // Without risk_values the blank model is kept, and the return and volatility texts fall
        // back to "0.00".
        if (intent.hasExtra("risk_values")) {
            genieRiskModel = intent?.extras?.getSerializable("risk_values") as GenieRiskProfileValuesModel
        }

        if (intent.hasExtra("10000000")) {
            cashInHand = intent.extras?.getString("10000000", "").toString()
        }

        if (intent.hasExtra("NEW_PORTFOLIO")) {
            portfolioId = intent.getIntExtra("NEW_PORTFOLIO", 0)
        }

        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            portfolioId = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }

        if (intent.hasExtra("portfolio_name")) {
            portfolioName = intent.extras?.getString("portfolio_name", "").toString()
        }

        if (intent.hasExtra("invest_pf_list")) {
            investPortfolioList =
                intent.extras?.getSerializable("invest_pf_list") as ArrayList<PortfolioListResponse.Portfolio>
        }

        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<GenieSectorDataModel>
        }

        val isEditable = intent?.extras?.getBoolean("isEditable", false)

        // Written before the allocation runs, so the amount appears even if later parsing fails.
        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)

        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        // Example: symbol "Large Cap" with orderType "Long" gives "Genie Suggested Portfolio:
        // Large Cap & Long Term".
        label_genie_portfolio.text =
            "Genie Suggested Portfolio: " + userPortfolioTemplete.symbol + " & " + userPortfolioTemplete.orderType + " Term"

        var cagr = "0.00"
        var volatility = "0.00"
        // The risk model's address is reformatted as a date; a null address is passed as "0.00"
        // instead. The !! below throws if the reformat returns null.
        val findIndex = DateFormatUtils.reformatDashDateToMonthName(
            genieRiskModel.address ?: "0.00"
        )
        // Keeps the text after the first space: "Mar 2016" gives "2016". With no space, indexOf
        // returns -1, so substring(0) keeps the whole string.
        val year = findIndex!!.substring(findIndex.indexOf(" ") + 1)

        // The risk model's name and surname are shown as the return and volatility percentages.
        // The literal text "null" is rejected as well as an empty value.
        if (!TextUtils.isEmpty(genieRiskModel.name) && genieRiskModel.name != "null")
            cagr = genieRiskModel.name ?: "0.00"

        if (!TextUtils.isEmpty(genieRiskModel.surname) && genieRiskModel.surname != "null")
            volatility = genieRiskModel.surname ?: "0.00"

        if (!TextUtils.isEmpty(findIndex) && findIndex != "null") {
        }

        // Example: year "2016", cagr "12.5" and volatility "18.2" read "…since inception(2016) is
        // 12.5% … volatility of 18.2%."
        label_genie_1.text = "Average annual return for this portfolio since inception($year) is $cagr% \n" +
                "However there was a volatility of $volatility%."

        ivBack.setOnClickListener(this)

        ic_edit.setOnClickListener(this)

        text_label_total_value.setOnClickListener(this)

        button_create_portfolio.setOnClickListener(this)

        observeCreatePortfolio()

        fetchHoldingStatus()

        observeViewModel()

        observeTransactionStatus()

        // Must run before buildSectorLegends and before any order, because it fills each sector's
        // children and each item's sortOrder and weight, which collectSecurities reads.
        val allocationSectorList: ArrayList<GenieSectorDataModel> =
            setupSuggestionList(genieSectorDataList, cashInHand)

        defaultAllocationList()

        buildSectorLegends(genieSectorDataList)
    }

    /**
     * Five fixed rows whose percentages 30, 30, 20, 10 and 10 sum to 100; the amounts are literal
     * text.
     */
    private fun defaultAllocationList(): ArrayList<AssetModel> {
        val allocationList = ArrayList<AssetModel>()
        allocationList.clear()
        allocationList.add(AssetModel("Equity", "22,00,000", 30))
        allocationList.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        allocationList.add(AssetModel("Corp Bonds", "16,00,000", 20))
        allocationList.add(AssetModel("Liquid Funds", "18,00,000", 10))
        allocationList.add(AssetModel("2 Gold", "30,00,000", 10))

        return allocationList
    }

    /**
     * The cash value is truncated to a whole number for the allocation, so "25000.75" is sized as
     * 25000. Each call replaces the adapter and rebinds the RecyclerView, which makes it the way
     * to refresh the list after cash or sectors change.
     */
    private fun setupSuggestionList(
        sectorDataList: ArrayList<GenieSectorDataModel>,
        cashInHand: String
    ): ArrayList<GenieSectorDataModel> {
        val allocationList = ArrayList<GenieSectorDataModel>()
        val ids = ArrayList<Int>()
        val allocations = ArrayList<Double>()
        val approvedItems = applyAllocationPercentages(
            sectorDataList,
            "Equity",
            cashInHand.toDouble().toInt()
        )

        val recyclerView = findViewById<RecyclerView>(R.id.rvBasketAllocation)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Inside this lambda, this.cashInHand is the field, not the parameter of the same name, so
        // the edit screen receives the stored amount at click time. The tapped sector is not used,
        // so every row opens the same screen with the same extras as text_label_total_value.
        genieSuggestionAdapter = AllocationAdapter(this, "Equity") { sector ->
            val extras = Bundle()
            extras.putBoolean("isEditable", false)
            extras.putString("SegmentType", "Equity")
            extras.putSerializable("genie_recommended_list", genieSectorDataList)
            extras.putInt("EXISTING_PORTFOLIO", portfolioId)
            extras.putString("portfolio_name", portfolioName.toString())
            extras.putString("10000000", this.cashInHand)
            extras.putSerializable("genie_recommended", userPortfolioTemplete)
            extras.putBoolean("isInvestMode", true)
            navigator.openEtfHybridEditAllocation(recyclerView.context, extras)
        }
        // The ids and allocations lists are passed empty; only approvedItems carries data.
        genieSuggestionAdapter.updateAllocations(approvedItems, ids, allocations)
        recyclerView.adapter = genieSuggestionAdapter

        return allocationList
    }

    /**
     * Walks the children that applyAllocationPercentages attached to each sector, covering each
     * group's details and, for option groups, each option's details. Every item with a nonzero
     * sortOrder becomes a "Buy" of that many units.
     */
    private fun collectSecurities() {
        // A fresh list on each call keeps a second tap on the create button from appending the
        // same securities twice.
        securities = ArrayList<Securities>()
        securities.clear()
        for (sector in genieSectorDataList) {
            sector.children?.forEach { category ->
                category.details?.forEach { detail ->
                    val security = Securities()
                    // A null detail or a null sortOrder also passes this check and then reaches
                    // the throw, so every detail must be non-null with a quantity set.
                    if (detail?.sortOrder != 0) {
                        security.quantity = detail?.sortOrder ?: throw NullPointerException()
                        // A null name becomes the text "null", because toString is called on a
                        // nullable value.
                        security.tickerId = detail?.name.toString()
                        security.type = "Buy"
                        securities.add(security)
                    }
                }

                // Only groups that carry options, such as the bottom group, reach this branch.
                category.options?.forEach { option ->
                    option?.let {
                        it.details?.forEach { optionDetail ->
                            val security = Securities()
                            if (optionDetail?.sortOrder != 0) {
                                security.quantity = optionDetail?.sortOrder ?: throw NullPointerException()
                                security.tickerId = optionDetail?.name.toString()
                                security.type = "Buy"
                                securities.add(security)
                            }
                        }
                    }

                }
            }
        }

        Logger.logInfo(securities.size.toString())
    }

    /**
     * Builds the bundle for the portfolio screen from the entry whose tradeCount equals
     * portfolioId. Example: for entries with tradeCount 3 and 7 and portfolioId 7, the first entry
     * fills the fallback and the second overwrites every one of those fields. Once matched, later
     * entries change nothing. An empty list leaves the portfolio with its defaults.
     */
    private fun openPortfolioDetails() {
        val bundle = Bundle()
        val portfolio = PortfolioListResponse.Portfolio()

        var matched = false
        investPortfolioList.forEach { e ->
            if (e.tradeCount == portfolioId) {
                matched = true
                portfolio.currency = e.currency
                portfolio.tradeCount = e.tradeCount
                portfolio.quantity = 1
                portfolio.weight = e.weight
                portfolio.margin = e.margin
                portfolio.fee = e.fee
                portfolio.pendingCount = e.pendingCount
                portfolio.description = e.description
                // On both paths label ends as "live"; the earlier "Live Portfolio" assignment is
                // overwritten two lines later.
                portfolio.label = "live"
            } else if (!matched) {
                portfolio.label = "Live Portfolio"
                portfolio.quantity = 1
                portfolio.tradeCount = portfolioId
                portfolio.label = "live"
                portfolio.currency = portfolioName
            }
        }

        bundle.putSerializable("PortfolioDetails", portfolio)
        val portfolioNavigator = navigator
        activityContext
        // The portfolio screen receives the built object under the key PortfolioDetails.
        portfolioNavigator.openPortfolio(this, bundle)
    }

    /**
     * A singleton holding no reference to the activity. On success it only logs the rank, and
     * every other status is ignored.
     */
    private object PortfolioNameObserver : Observer<ResponseWrapper<Rank>> {
        override fun onChanged(it: ResponseWrapper<Rank>) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val response = it.data
                    Logger.logInfo("Portfolio name " + response?.rank.toString())
                }

                else -> {
                }
            }
        }
    }

    /**
     * Observes two streams: holdings, which supply the JWT, and order results, which start the SDK
     * transaction.
     */
    private fun observeCreatePortfolio() {
        viewModel.holdingsState.observe(this, object : Observer<ResponseWrapper<List<HoldingStatusRequest>>> {
            override fun onChanged(it: ResponseWrapper<List<HoldingStatusRequest>>) {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        // On SUCCESS the list must be non-empty, because element 0 is read with no
                        // size check.
                        val portfolioIDFromHoldings = it.data!![0].portfolioId
                        // The holding's token is used only when its portfolio matches this
                        // screen's. Example: for portfolioId 12, a holding for 12 supplies its own
                        // token, while a holding for 5 falls back to the stored JWT.
                        jwtToken = if (portfolioId == portfolioIDFromHoldings) {
                            it.data!![0].token.toString()
                        } else {
                            Logger.logInfo("JWT loaded from preferences")
                            preferenceHelper.jwt
                        }

                        // The SDK is initialised on both success and error, so the order path
                        // always has a token to start with.
                        GatewaySetup.initSdk(jwtToken)
                    }

                    ResourceStatus.ERROR -> {
                        jwtToken = preferenceHelper.jwt
                        GatewaySetup.initSdk(jwtToken)
                    }

                    else -> {
                    }
                }
            }
        })

        viewModel.orderState.observe(this, object : Observer<ResponseWrapper<OrderTransactionResult>> {
            override fun onChanged(it: ResponseWrapper<OrderTransactionResult>) {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        // A null transaction id becomes the text "null", which is non-empty for
                        // the check in updateTransaction.
                        orderId = it.data?.transactionId.toString()
                        triggerPriroviaTransaction(orderId)
                    }
                    ResourceStatus.ERROR -> {
                        it.message?.let {
                            ViewUtils.showLongToast(this@GenieEtfAllocationHomeInvestModeActivity, it)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * geniePortfolioId is always 0 and type is always "Equity". The result arrives on investState
     * and is handled by PortfolioNameObserver.
     */
    private fun requestInvestModePortfolio() {
        viewModel.investInGeniePortfolio(
            InvestModeGeniePfRequest(
                portfolioId = portfolioId,
                geniePortfolioId = 0,
                horizon = userPortfolioTemplete.orderType,
                type = "Equity",
                category = userPortfolioTemplete.symbol
            )
        )
    }

    /**
     * Only sectors whose tag is above zero get a pie slice, a legend row and a colour. The label
     * field is parsed as the colour.
     */
    private fun buildSectorLegends(sectorDataList: java.util.ArrayList<GenieSectorDataModel>) {
        // The container is emptied first so that a rebuild after an edit replaces the legend rows
        // rather than stacking them.
        selectedSectors.clear()
        selectedSectors.addAll(sectorDataList)
        val entries = java.util.ArrayList<PieEntry>()
        val colorList = java.util.ArrayList<Int>()
        legendContainer.removeAllViews()
        for (sectorData in selectedSectors) {
            // Slices and colours are added under the same condition, so the i-th colour paints the
            // i-th slice. A null tag is skipped here, but the !! on the next check throws, so
            // every tag must be set.
            sectorData.tag?.takeIf { it.toDouble() > 0.0 }?.let {
                entries.add(PieEntry(it.toFloat()))
            }
            if (sectorData.tag!!.toDouble() > 0.0) {
                addLegendView(
                    sectorData.label ?: throw NullPointerException(),
                    sectorData.title ?: throw NullPointerException(),
                    "${sectorData.tag!!.split(".")[0]}%"
                )
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, such
                // as a missing "#" before the hex digits.
                colorList.add(Color.parseColor(sectorData.label))
            }
        }
        setupPieChart(entries, colorList)
    }

    /**
     * "0" shows a snackbar and returns false, and a negative whole number passes. Text with commas
     * or a fraction, such as "25,000", throws NumberFormatException from toInt rather than
     * returning false.
     */
    private fun validateCashInHand(): Boolean {
        var isValid = false

        cashInHand.run {
            when {
                toInt() == 0 -> showErrorSnackbar("Cash in hand cannot be zero", null)
                else -> isValid = true
            }

        }
        return isValid
    }

    /**
     * onError only logs, so the user sees nothing. An exception thrown while triggerTransaction
     * runs is logged and swallowed.
     */
    private fun triggerPriroviaTransaction(id: String) {
        try {
            PriroviaGatewaySdk.triggerTransaction(this, id, object : TransactionResponseListener {
                override fun onError(code: Int, errorMessage: String) {
                    Logger.logInfo("Error $errorMessage")
                }

                override fun onSuccess(transactionResult: TransactionResult) {
                    transactionData = transactionResult.data.toString()
                    // On success the invest request is sent before the transaction update. Both
                    // are separate view-model calls whose results come back on different LiveData
                    // streams.
                    if (transactionResult.success) {
                        requestInvestModePortfolio()
                        updateTransaction(transactionData)
                    }
                    // Three error codes each get a specific message, and any other code gets a
                    // generic retry message.
                    if (!transactionResult.success) {
                        if (transactionResult.error == "user_cancelled") {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                "Transaction Cancelled By User"
                            )
                        } else if (transactionResult.error == "transaction_expired") {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                "Transaction Session Expired. Please try again."
                            )
                        } else if (transactionResult.error == "market_closed") {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                "Market is closed"
                            )
                        } else {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                "Something went wrong. Please try again."
                            )
                        }
                    }

                }
            })
        } catch (e: Exception) {
            LogUtils.logMessage(e.message)
            e.printStackTrace()
        }
    }

    /**
     * The SDK data, platform "ANDROID" and orderId are passed positionally, so their order must
     * match the request constructor's parameter order.
     */
    private fun updateTransaction(priroViaTransactionId: String) {

        if (!TextUtils.isEmpty(orderId)) {
            viewModel.updatePriroViaTransaction(
                UpdatePriroViaTransactionRequest(
                    priroViaTransactionId, "ANDROID", orderId
                )
            )
        }
    }

    /**
     * A SUCCESS whose message is empty shows nothing and does not navigate. Only a non-empty
     * message leads to openPortfolioDetails.
     */
    private fun observeTransactionStatus() {
        viewModel.priroViaUpdateState.observe(this, object : Observer<ResponseWrapper<ResponseMessage>> {
            override fun onChanged(it: ResponseWrapper<ResponseMessage>) {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {

                        if (!TextUtils.isEmpty(it.data?.message)) {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                it.data?.message ?: throw NullPointerException()
                            )
                            openPortfolioDetails()
                        }

                    }
                    ResourceStatus.ERROR -> {
                        it.message?.let {
                            ViewUtils.showLongToast(
                                this@GenieEtfAllocationHomeInvestModeActivity,
                                it
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }


    /**
     * The result supplies the JWT, so the order path relies on this call having completed. It uses
     * the portfolioId already read from the intent.
     */
    private fun fetchHoldingStatus() {
        viewModel.fetchHoldingStatus(
            FetchPriroViaHoldingStatusRequest(
                portfolioId, preferenceHelper.userId.toInt()
            )
        )
    }

    /**
     * A plain field-by-field copy into a new request object; it performs no validation.
     */
    private fun buildOrderRequest(
        brokerName: String,
        portfolioId: Int,
        securityList: ArrayList<Securities>,
        platform: String,
        token: String,
        userId: Int
    ): OrderTransactionIdRequest {
        val order = OrderTransactionIdRequest()
        order.brokerName = brokerName
        order.portfolioId = portfolioId
        order.securities = securityList
        order.platform = platform
        order.token = token
        order.userId = userId
        return order
    }

    /**
     * Sends whatever securities and token are current, so collectSecurities and the holdings
     * observer must both have run first.
     */
    private fun submitOrder() {
        if (preferenceHelper.userId != null && jwtToken != null) {
            viewModel.submitOrder(
                buildOrderRequest(
                    brokerName = "",
                    portfolioId = portfolioId,
                    securityList = securities,
                    platform = "ANDROID",
                    token = jwtToken,
                    userId = preferenceHelper.userId.toInt()
                )
            )
        }
    }

    /**
     * A new PieData is built on every call. Values, entry labels, description and the chart legend
     * are all switched off, because percentages and names appear in the rows built by
     * addLegendView.
     */
    private fun setupPieChart(entries: ArrayList<PieEntry>, colors: java.util.ArrayList<Int>) {
        val dataSet = PieDataSet(entries, "")
        pieDataSet = dataSet
        pieData = PieData(dataSet)
        pieData?.setDrawValues(false)
        pieChart_1.setDrawHoleEnabled(true)
        pieChart_1.setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
        pieChart_1.data = pieData
        // MPAndroidChart reads holeRadius as a percentage of the chart radius, so the transparent
        // hole takes three quarters of it.
        pieChart_1.holeRadius = 75f
        pieChart_1.setDrawCenterText(false)
        // The colours are set on the same dataSet object already attached to the chart, so setting
        // them after assignment still applies.
        pieDataSet?.setColors(colors)
        pieChart_1.setDrawHoleEnabled(true)
        pieChart_1.setDrawSlicesUnderHole(false)
        pieChart_1.setEntryLabelTextSize(59f)
        pieChart_1.setEntryLabelColor(Color.WHITE)
        pieChart_1.setDrawEntryLabels(false)
        pieChart_1.isRotationEnabled = false
        pieChart_1.description.isEnabled = false
        pieChart_1.legend.isEnabled = false
    }

    /**
     * When portfolio creation returns a non-empty message, the snackbar is shown and the code
     * waits 500 ms before saving the app mode, level "Pro" and theme "DarkTheme". It then opens
     * the dashboard tagged POST_GENIE_SUGGESTION, returns RESULT_OK and finishes.
     */
    fun observeViewModel() {
        viewModel.portfolioCreateState.observe(this, object :
            Observer<ResponseWrapper<CreatePortfolioResponse2>> {
            override fun onChanged(it: ResponseWrapper<CreatePortfolioResponse2>) {
                if (it.data != null && !TextUtils.isEmpty(it.data?.message)) {
                    CoroutineScope(Dispatchers.Main).launch {
                        showSuccessSnackbar(it.data?.message.toString(), bgView)
                        delay(500)
                        preferenceHelper.saveAppMode(AppConstants.ACCESSOR.appMode)
                        preferenceHelper.saveUserLevel("Pro")
                        preferenceHelper.saveTheme("DarkTheme")
                        val bundle = bundleOf(Pair("From", "POST_GENIE_SUGGESTION"))
                        navigator.openDashBoard(
                            this@GenieEtfAllocationHomeInvestModeActivity,
                            bundle
                        )
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        })

        viewModel.investState.observe(this, PortfolioNameObserver)
    }

    companion object {
        /**
         * Adds no extras, yet initView needs genie_recommended and genie_recommended_list, so
         * callers must add them before starting the activity.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, GenieEtfAllocationHomeInvestModeActivity::class.java)
    }

    private fun addLegendView(color: String, name: String, tag: String) {
        val inflater = LayoutInflater.from(this)
        // With a null parent, the layout parameters of the inflated root are not applied; addView
        // supplies the container's defaults instead.
        val layout = inflater.inflate(R.layout.layout_custom_legends, null)
        val viewDot = layout.findViewById<AppCompatTextView>(R.id.image_legends)
        val text = layout.findViewById<TextView>(R.id.text)
        val textPercent = layout.findViewById<TextView>(R.id.text_percent)
        // The row's background must be non-null for the tint call.
        viewDot.background.setTint(Color.parseColor(color))
        text.text = name
        textPercent.text = tag
        legendContainer.addView(layout)
    }

    /**
     * For any type other than "MF", each sector's children are reset. Each group present (top,
     * narrow, high, wide, mid, parent, then bottom) is sized item by item, given a title and
     * flags, and appended in that order. Items and sectors are mutated in place, and the same list
     * is returned.
     */
    private fun applyAllocationPercentages(
        allocationList: java.util.ArrayList<GenieSectorDataModel>,
        allocationType: String,
        cashInHand: Int
    ): java.util.ArrayList<GenieSectorDataModel> {
        val equityA = java.util.ArrayList<Any>()
        for (counter in allocationList.indices) {
            val it = allocationList[counter]
            // Total invested amount of this sector
            var weight = 0.0

            // "MF" only logs, leaving children and details untouched, so the sector weight stays
            // 0.0.
            when (allocationType) {
                "MF" -> {
                    Logger.logInfo("Mf data done")
                }
                else -> {
                    // Resetting children keeps a rerun after an edit from appending the same
                    // groups twice.
                    it.children = ArrayList()
                    it.children?.clear()
                    if (it.top != null) {
                        // Unlike the groups below, top has no emptiness check, so it is appended
                        // even with no details. A null details list throws at the !!.
                        it.top?.details!!.forEachIndexed { index, e ->
                            var state = calculateAllocation(
                                e?.code,
                                e?.unit,
                                e?.hint,
                                e?.status, cashInHand
                            )

                            // sortOrder receives the unit count that collectSecurities later
                            // orders, and weight receives the cost of those units.
                            e?.sortOrder = state.index
                            e?.weight = state.score
                            weight += state.score
                        }
                        it.top?.title = "Invit"
                        it.top!!.selected = false
                        it.top!!.setActive(false)
                        // Each group stores the running total so far; the assignment after all
                        // groups sets the final sector sum.
                        it.weight = weight
                        it.top?.let { it1 ->
                            it.children?.add(it1)
                        }
                    }

                    if (it.narrow != null) {
                        if (it.narrow?.details!!.isNotEmpty()) {
                            equityA.clear()

                            it.narrow?.details!!.forEachIndexed { index, e ->
                                var state = calculateAllocation(
                                    e?.code,
                                    e?.unit,
                                    e?.hint,
                                    e?.status, cashInHand
                                )

                                it.narrow?.details!![index]!!.sortOrder = state.index
                                it.narrow?.details!![index]!!.weight = state.score
                                weight += state.score
                            }

                            it.narrow?.title = "Invit Optional"
                            it.narrow!!.selected = false
                            it.narrow!!.setActive(false)
                            it.weight = weight
                            it.narrow?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }



                    if (it.high != null) {
                        if (it.high?.details!!.isNotEmpty()) {
                            equityA.clear()
                            it.high?.details!!.forEachIndexed { index, e ->
                                var state = calculateAllocation(
                                    e?.code,
                                    e?.unit,
                                    e?.hint,
                                    e?.status, cashInHand
                                )

                                it.high?.details!![index]!!.sortOrder = state.index
                                it.high?.details!![index]!!.weight = state.score
                                weight += state.score
                            }

                            it.high?.title = "ETF"
                            it.high!!.selected = false
                            it.high!!.setActive(false)
                            it.weight = weight
                            it.high?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }


                    if (it.wide != null) {
                        if (it.wide?.details!!.isNotEmpty()) {
                            equityA.clear()
                            it.wide?.details!!.forEachIndexed { index, e ->
                                var state = calculateAllocation(
                                    e?.code,
                                    e?.unit,
                                    e?.hint,
                                    e?.status, cashInHand
                                )

                                it.wide?.details!![index]!!.sortOrder = state.index
                                it.wide?.details!![index]!!.weight = state.score
                                weight += state.score
                            }

                            it.wide?.title = "ETF Optional"
                            // wide is the only group marked selected.
                            it.wide!!.selected = true
                            it.wide!!.setActive(false)
                            it.weight = weight
                            it.wide?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }



                    if (it.mid != null) {
                        if (it.mid?.details!!.isNotEmpty()) {
                            equityA.clear()
                            it.mid?.details!!.forEachIndexed { index, e ->
                                var state = calculateAllocation(
                                    e?.code,
                                    e?.unit,
                                    e?.hint,
                                    e?.status, cashInHand
                                )

                                it.mid?.details!![index]!!.sortOrder = state.index
                                it.mid?.details!![index]!!.weight = state.score
                                weight += state.score
                            }
                            it.mid?.title = "Mutual Fund"
                            it.mid!!.selected = false
                            it.mid!!.setActive(false)
                            it.weight = weight
                            it.mid?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }


                    if (it.parent != null) {
                        if (it.parent?.details!!.isNotEmpty()) {
                            equityA.clear()
                            it.parent?.details!!.forEachIndexed { index, e ->
                                val state = calculateAllocation(
                                    e?.code,
                                    e?.unit,
                                    e?.hint,
                                    e?.status, cashInHand
                                )

                                it.parent?.details!![index]!!.sortOrder = state.index
                                it.parent?.details!![index]!!.weight = state.score
                                weight += state.score
                            }
                            it.parent?.title = "Mutual Fund Optional"
                            it.parent!!.selected = false
                            // parent is the only group set active.
                            it.parent!!.setActive(true)
                            it.weight = weight
                            it.parent?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }


                    if (it.bottom != null) {
                        // A null options list throws at the !!. Null options are skipped by the
                        // safe call on the next lines.
                        if (it.bottom?.options?.size!! > 0) {
                            equityA.clear()
                            it.bottom?.options?.forEachIndexed { optionIndex, option ->
                                option?.details?.forEachIndexed { detailIndex, e ->
                                    var state = calculateAllocation(
                                        e?.code,
                                        e?.unit,
                                        e?.hint,
                                        e?.status, cashInHand
                                    )

                                    // Writes to the same object as e, reached through its indices.
                                    it.bottom?.options!![optionIndex]!!.details!![detailIndex]!!.sortOrder = state.index
                                    it.bottom?.options!![optionIndex]!!.details!![detailIndex]!!.weight = state.score
                                    weight += state.score
                                }
                            }

                            it.bottom?.title = "Genie Baskets"
                            it.bottom!!.selected = false
                            it.bottom!!.setActive(false)
                            it.weight = weight
                            it.bottom?.let { it1 ->
                                it.children?.add(it1)
                            }
                        }
                        Logger.logInfo("Genie Basket Data " + it.children)
                    }

                }
            }
            // The sector weight is the sum of every item's cost across all groups: items costing
            // 24000 and 6000 give 30000.
            it.weight = weight

            allocationList[counter] = it
        }
        print(allocationList)
        return allocationList
    }

    /**
     * Returns the unit count in index and the cost in score. Example: cashInHand 100000, weight
     * "25", nav "480", precision "5" gives a share of 25000, 52 whole units, and 50 after lot
     * rounding. If the rupee round trip of "480" yields 480, score is 24000.
     */
    fun calculateAllocation(
        weight: String?,
        nav: String?,
        precision: String?,
        allocation: String?,
        cashInHand: Int
    ): RiskProfileState {
        val state = RiskProfileState()

        // A weight or nav of "0" returns the state as created. A null weight passes this check and
        // then throws at weight!!, and non-numeric text throws NumberFormatException.
        if (weight?.toDouble() != 0.0 && nav?.toDouble() != 0.0) {
            state.score = cashInHand * weight!!.toDouble() / 100

            // "MF" keeps score as the raw percentage share and leaves index unset.
            when (allocation) {
                "MF" -> {
                }
                else -> {
                    val amount = state.score
                    // A negative nav sets index to 0 but leaves score at the raw share.
                    if (nav!!.toDouble() > 0.0) {
                        var index = (amount / nav.toDouble()).toInt()

                        val precisionValue = precision ?: "0.0"

                        // Round the quantity down to a whole multiple of the lot size
                        if (index >= 1 && precisionValue.toDouble().toInt() > 0) {
                            val lotSize = precisionValue.toDouble().toInt()
                            index = (floor((index / lotSize).toDouble()) * lotSize).toInt()
                        }

                        // Score becomes the cost of the whole units bought, not the requested
                        // share, so sector weights add up to actual spend.
                        state.score = NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(nav)).toDouble() * index
                        state.index = index

                    } else {
                        state.index = 0
                    }
                }
            }
        }
        return state
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4976 && resultCode == RESULT_OK) {
            if (data != null) {
                val allocationModels =
                    data.getSerializableExtra("AllocationModels") as java.util.ArrayList<GenieSectorDataModel>
                val updatedCashInHand = data.getStringExtra("Updated Cash In Hand")
                text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(updatedCashInHand)
                genieSectorDataList = allocationModels
                cashInHand = updatedCashInHand.toString()
                setupSuggestionList(genieSectorDataList, cashInHand)
                buildSectorLegends(genieSectorDataList)
            } else {
                // RESULT_OK without data closes this screen too.
                finish()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()

            // Opens the amount sheet; a chosen amount rebuilds only the list.
            R.id.ic_edit -> {
                InvestmentAmountBottomsheet.newInstance(object :
                    ObjectDialogListener {
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                    override fun onObjectSelected(code: Int, data: Any) {
                        val amount = data.toString()
                        cashInHand = data.toString()
                        val bundle = Bundle()
                        bundle.putInt(
                            "10000000", NumberFormatUtils.removeCommas(amount).toDouble().toInt()
                        )
                        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(amount)
                        // The legend and chart are not rebuilt because they show sector tags,
                        // which do not depend on the amount.
                        val allocationSectorList = setupSuggestionList(genieSectorDataList, amount)
                    }
                }).show(supportFragmentManager, "")
            }

            // Opens the edit screen with the same extras the list row click sends, including the
            // current cashInHand and portfolioId.
            R.id.text_label_total_value -> {
                val bundle = Bundle()
                val isEditable = false
                bundle.putBoolean("isEditable", isEditable)
                bundle.putString("SegmentType", "Equity")
                bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                bundle.putInt("EXISTING_PORTFOLIO", portfolioId)

                bundle.putString("portfolio_name", portfolioName.toString())
                bundle.putString("10000000", cashInHand)
                bundle.putBoolean("isInvestMode", true)

                bundle.putSerializable(
                    "genie_recommended",
                    userPortfolioTemplete
                )

                navigator.openEtfHybridEditAllocation(this, bundle)
            }

            R.id.button_create_portfolio -> {
                if (validateCashInHand()) {
                    // The order matters: collectSecurities reads the sortOrder values set during
                    // allocation, and submitOrder sends the securities field it has just rebuilt.
                    Logger.logInfo("Stock Buy"); collectSecurities(); submitOrder()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, using GenieEtfAllocationHomePracticeModeActivity's
        // simple name as the screen name.
        utilsViewModel.logScreenView(
            utilsViewModel.onboardingGenieSuggestion,
            GenieEtfAllocationHomePracticeModeActivity::class.java.simpleName
        )
    }
}
