/*
 * Lets the user review a recommended stock list, choose one of their portfolios and place a buy
 * order through the prirovia gateway. Intent extras supply the stocks, target portfolio ids and
 * display values. Loading portfolios selects a portfolio and then requests holding status; that
 * result picks the JWT used to initialise the gateway SDK. Tapping invest collects the quantities,
 * submits an order and hands the returned transaction id to the SDK. A successful SDK result is
 * reported back, and a success response with a message opens the portfolio screen and closes this
 * one.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.gateway.GatewaySetup
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.geniecollections.bulkexecute.CollectionViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.allocation.StockListAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk

/**
 * Screen where the user reviews the recommended stocks, picks a portfolio and places a buy order
 * through the prirovia gateway.
 */
class OnboardingLiveStocksActivity : BaseActivity<CollectionViewModel>(), View.OnClickListener  {

    /**
     * Full portfolio list from the latest successful load; observeUpdateState searches it by
     * tradeCount to build the details passed on navigation.
     */
    var mLists:ArrayList<PortfolioListResponse.Portfolio> =ArrayList()
    /**
     * Trimmed copies of portfolios whose quantity is 1, holding only currency, tradeCount and
     * quantity; they feed the dropdown sheet and are passed on navigation.
     */
    var userPortfolioList:ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    /**
     * Must be set from the "genie_recommended_list" extra before setupAdapter or the size display
     * reads it; otherwise the lateinit access throws.
     */
    lateinit var genieCollectionStockLists:ArrayList<AllocationListItem>

    /**
     * Transaction id from the order response; updateTransaction sends an update only when it is
     * non-empty.
     */
    var transactionId:String = ""
    var transactionData:String=""

    /**
     * Chosen by the holding-status observer and passed both to GatewaySetup.initSdk and to the
     * order request.
     */
    var jwtToken: String = ""
    /**
     * tradeCount of the chosen portfolio; stays 0 until observePortfolio or the dropdown sets it,
     * and is then used for holding status, the order and navigation.
     */
    private var portfolioId:Int = 0
    private var portfolioName:String? = null

    /**
     * Set only from the "NEW_PORTFOLIO" extra; 0 means none, and observePortfolio then never
     * matches on it.
     */
    private var newPortfolioId:Int = 0
    var existingPortfolioId:Int = 0
    /**
     * Passed as a string to applyCashAllocation; if it is null, toString() passes the text "null".
     */
    var assetType:String? = ""

    private var averageReturn:String = ""

    /**
     * Checked with isInitialized because no portfolio may match the ids from the intent.
     */
    lateinit var selectedPortfolio:PortfolioListResponse.Portfolio
    private lateinit var newAdapter2 : StockListAdapter
    private lateinit var userPortfolioTemplete : PortfolioTemplateByIdModel

    /**
     * Rebuilt by collectSecurities on every invest tap and sent as the order's securities.
     */
    private val selectedSecurities = ArrayList<Securities>()


    /**
     * Requires the stored user id to be non-empty and above 0; a non-numeric value makes toInt()
     * throw. Observation starts only after the load is requested.
     */
    private fun loadUserPortfolio(){
        if (!TextUtils.isEmpty(preferenceHelper.stringO) && preferenceHelper.stringO.toInt() > 0) {
            viewModel.loadPortfolio(GetUserPortfolioRequest(preferenceHelper.stringO.toInt()))
            observePortfolio()
        }else{
            showErrorSnackbar("User not signed in", null)
        }
    }

    /**
     * On success, filters the dropdown list, picks the target portfolio and then requests holding
     * status. Holding status is requested even when nothing was selected, so it is then sent with
     * portfolioId 0.
     */
    private fun observePortfolio() {
        viewModel.getStockOrderState().observe(this) { orderModelRes ->
            when (orderModelRes.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS whose data or portfolios is null throws a NullPointerException
                    // here.
                    mLists = orderModelRes.data?.portfolios!!

                    if (mLists.isNotEmpty()) {
                        for (i in mLists.indices) {
                            if (mLists[i].quantity == 1) {
                                val userPortfolioList22 = PortfolioListResponse.Portfolio()

                                    userPortfolioList22.currency = mLists[i].currency
                                    userPortfolioList22.tradeCount = mLists[i].tradeCount
                                    userPortfolioList22.quantity = mLists[i].quantity

                                this.userPortfolioList.add(userPortfolioList22)

                            }
                            // Each item is tested against the new id first and against the
                            // existing id only when the first test fails. The last matching item
                            // in the list wins. For example, with newPortfolioId 0 and
                            // existingPortfolioId 42, the item with tradeCount 42 is selected.
                            if (newPortfolioId != 0 && mLists[i].tradeCount == newPortfolioId) {
                                selectedPortfolio = mLists[i]
                            } else if (existingPortfolioId != 0 && mLists[i].tradeCount == existingPortfolioId) {
                                selectedPortfolio = mLists[i]
                            }
                        }

                        if (::selectedPortfolio.isInitialized) {
                        findViewById<AppCompatTextView>(ViewIds.text_portfolio).text = selectedPortfolio.currency
                        portfolioName = findViewById<AppCompatTextView>(ViewIds.text_portfolio).text.toString()
                        portfolioId = selectedPortfolio.tradeCount
                        ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.textStockValue))
                        findViewById<AppCompatTextView>(ViewIds.textStockValue).text = "Invest"
                        // Persists the chosen id so the same value is stored here and when the
                        // user picks from the dropdown.
                        preferenceHelper.saveIntQ(portfolioId)
                        }
                    }

                    requestHoldingStatus()
                }

                ResourceStatus.ERROR -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Turns adapter rows into buy instructions. A row with quantity 3 becomes a Securities entry
     * with its id as tickerId, quantity 3 and type "Buy". Rows with a null or zero quantity are
     * left out, so the order carries only the stocks the user will buy.
     */
    private fun collectSecurities() {

        selectedSecurities.clear()

        val list = newAdapter2.items

        for (i in list.indices) {
            val security = Securities()

            val quantity = list[i].quantity?.toInt() ?: 0

            if (quantity > 0) {
                security.tickerId = list[i].id.toString()
                security.quantity = quantity
                security.type = "Buy"

                selectedSecurities.add(security)
            }
        }

        Logger.logInfo(selectedSecurities.size.toString())
    }


    /**
     * Creates a new adapter on each call, so picking a new amount replaces the previous list
     * state. The total label is refreshed both when any quantity changes and once after the list
     * is filled.
     */
    private fun setupAdapter() {
        newAdapter2 = StockListAdapter(object : StockListAdapter.QuantityChangeListener {
            override fun onQuantityChanged(index: Int) {
                val withoutComma = NumberFormatUtils.removeCommas(newAdapter2.calculateTotal())
                // update UI amount
                findViewById<AppCompatTextView>(ViewIds.text_total_amount_lumpsum).text = NumberFormatUtils.formatRupeesOrZero(withoutComma)
            }
        })
        newAdapter2.applyCashAllocation(genieCollectionStockLists, assetType.toString())
        findViewById<RecyclerView>(ViewIds.rv_stock_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = newAdapter2
        }
        // Update summary when list loads
        val withoutComma = NumberFormatUtils.removeCommas(newAdapter2.calculateTotal())
        // update UI amount
        findViewById<AppCompatTextView>(ViewIds.text_total_amount_lumpsum).text = NumberFormatUtils.formatRupeesOrZero(withoutComma)
    }

    /**
     * Registers both observers once from initView. Holding status decides the JWT and initialises
     * the SDK, and the order state starts the SDK transaction when an id comes back.
     */
    private fun observeViewModel() {
        viewModel.getHoldingsStatus().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {}

                ResourceStatus.SUCCESS -> {
                    // Uses the holding's token only when the first holding has a portfolioId equal
                    // to the current portfolioId. For example, a holding for portfolio 7 with
                    // current portfolioId 7 gives that token, while current portfolioId 9 falls
                    // back to the stored preference value.
                    jwtToken = if(resource.data.isNullOrEmpty() || resource.data!![0].portfolioId ==null || portfolioId != resource.data!![0].portfolioId){
                        Logger.logInfo("JWT " + preferenceHelper.stringP)
                        preferenceHelper.stringP
                    }else{
                        resource.data!![0].token.toString()
                    }

                    GatewaySetup.initSdk(jwtToken)

                }

                // An error still initialises the SDK, using the stored preference token, so a
                // later order is not left without a JWT.
                ResourceStatus.ERROR -> {
                    jwtToken = preferenceHelper.stringP
                    GatewaySetup.initSdk(jwtToken)
                }
                else -> {}
            }
        }

        viewModel.getOrderState().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.SUCCESS -> {
                    // If the response data is null, toString() makes this the text "null", which
                    // is still passed on to the SDK.
                    transactionId = resource.data?.transactionId.toString()
                    triggerPriroviaTransaction(transactionId)
                }

                ResourceStatus.ERROR -> {
                    resource.message?.let { ViewUtils.showToast(this, it) }
                }
                else -> {}
            }
        }
    }

    /**
     * Casts without a null check, so a missing childView or toolbar view throws when this runs.
     */
    private fun setupToolbar() {
        (childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Maps the SDK outcome to user feedback. Only a successful result moves on to
     * updateTransaction, and known error codes get their own toast. The try covers only exceptions
     * thrown while starting the call, not later callbacks.
     */
    private fun triggerPriroviaTransaction(transactionId: String) {
        try {
            PriroviaGatewaySdk.triggerTransaction(
                this,
                transactionId,
                object : TransactionResponseListener {
                    override fun onSuccess(transactionResult: TransactionResult) {
                        // Stored before the success check, so the result data is kept even for
                        // failed transactions.
                        transactionData = transactionResult.data.toString()
                        if (transactionResult.success) {
                            updateTransaction(transactionData)
                        }
                        if (!transactionResult.success) {
                            if (transactionResult.error == "user_cancelled") {
                                ViewUtils.showToast(
                                    this@OnboardingLiveStocksActivity,
                                    "Transaction Cancelled By User"
                                );
                            } else if (transactionResult.error == "transaction_expired") {
                                ViewUtils.showToast(
                                    this@OnboardingLiveStocksActivity,
                                    "Transaction Session Expired. Please try again."
                                );
                            } else if (transactionResult.error == "market_closed") {
                                ViewUtils.showToast(
                                    this@OnboardingLiveStocksActivity,
                                    "Market is closed"
                                );
                            } else {
                                ViewUtils.showToast(
                                    this@OnboardingLiveStocksActivity,
                                    "Something went wrong. Please try again."
                                );
                            }
                        }
                    }

                    // Transport-level failures reach here rather than onSuccess, and only the
                    // SDK's message is shown.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        ViewUtils.showToast(this@OnboardingLiveStocksActivity, errorMessage)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ViewUtils.showToast(this, "Something went wrong. Please try again.")
        }
    }

    /**
     * The parameter receives the SDK result data, while this.transactionId is the id from the
     * order response. The request is built from the data, "ANDROID" and that id, in that order.
     */
    private fun updateTransaction(transactionId: String) {
        if(!TextUtils.isEmpty(this.transactionId)){
            viewModel.updatePriroViaTransaction(UpdatePriroViaTransactionRequest(transactionId, "ANDROID", this.transactionId))
        }
        observeUpdateState()
    }

    /**
     * Acts only when the success response has a non-empty message. It then shows the message,
     * builds the bundle, opens the portfolio screen and finishes this activity.
     */
    private fun observeUpdateState() {
        viewModel.getUpdateState().observe(this) { res ->
            when (res.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.SUCCESS -> {
                    if (!TextUtils.isEmpty(res.data?.message)) {

                        ViewUtils.showToast(this, res.data?.message!!)

                        // Create a bundle to send the selected selectedPortfolio object
                        val bundle = Bundle()
                        bundle.putString("From", "Back")

                        val userPortfolioList22 = PortfolioListResponse.Portfolio()

                        // Copies the fields of the portfolio whose tradeCount equals portfolioId.
                        // If none matches, an empty Portfolio is sent.
                        for (portfolio in mLists) {
                            if (portfolio.tradeCount == portfolioId) {
                                userPortfolioList22.currency = portfolio.currency
                                userPortfolioList22.tradeCount = portfolio.tradeCount
                                userPortfolioList22.quantity = portfolio.quantity
                                userPortfolioList22.weight = portfolio.weight
                                userPortfolioList22.margin = portfolio.margin
                                userPortfolioList22.fee = portfolio.fee
                                userPortfolioList22.pendingCount = portfolio.pendingCount
                                userPortfolioList22.description = portfolio.description
                            }
                        }
                        bundle.putSerializable("PortfolioDetails", userPortfolioList22)
                        bundle.putSerializable("UserPortfolioList", userPortfolioList)
                        // Navigate to the portfolio screen using the Navigator
                        navigator.openPortfolio(activityContext, bundle)

                        finish()
                    }
                }

                ResourceStatus.ERROR -> {
                    res.message?.let { ViewUtils.showToast(this, it) }
                }
                else -> {}
            }
        }
    }

    /**
     * Copies each argument onto the matching request field; gatewayName is the one stored under a
     * different name, brokerName.
     */
    private fun buildOrderRequest(
        gatewayName: String,
        portfolioId: Int,
        securities: ArrayList<Securities>,
        platform: String,
        jwt: String,
        userId: Int
    ): OrderTransactionIdRequest {
        return OrderTransactionIdRequest().apply {
            brokerName = gatewayName
            this.portfolioId = portfolioId
            this.securities = securities
            this.platform = platform
            token = jwt
            this.userId = userId
        }
    }

    /**
     * Needs collectSecurities to have run first, since it sends selectedSecurities as it stands,
     * together with the current portfolioId and jwtToken.
     */
    private fun sendOrder() {
        if(!TextUtils.isEmpty(preferenceHelper.stringO) && jwtToken != null) {

            val order = buildOrderRequest(
                "",
                this.portfolioId,
                selectedSecurities,
                "ANDROID",
                jwtToken,
                preferenceHelper.stringO.toInt()
            )

            viewModel.submitOrder(order)
        }
    }

    /**
     * Sends the current portfolioId with the parsed user id; a non-numeric stored id throws here.
     */
    private fun requestHoldingStatus() {
        viewModel.fetchHoldingStatus(FetchPriroViaHoldingStatusRequest(this@OnboardingLiveStocksActivity.portfolioId,preferenceHelper.stringO.toInt()))
    }

    /**
     * Reads the intent extras into fields before setupAdapter, because the adapter and the labels
     * depend on the stock list and assetType.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        setupToolbar()

        if (intent.hasExtra("genie_recommended")) {
            val bundle = intent.extras
            // Casts the serializable extra directly, so an extra of another type throws
            // ClassCastException.
            userPortfolioTemplete = bundle?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

            findViewById<AppCompatTextView>(ViewIds.text_portfolio_name_collection).text = "${userPortfolioTemplete.symbol} ${userPortfolioTemplete.orderType}"
        }

        observeViewModel()

        ViewUtils.makeViewsGone(findViewById<LinearLayout>(ViewIds.ll_refresh))

        // Set click listener
        findViewById<AppCompatTextView>(ViewIds.tv_invest_currency).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_choose_portfolio).setOnClickListener(this)

        // Choosing an amount stores the selection's string as assetType and rebuilds the adapter,
        // which resets the list and the total.
        findViewById<AppCompatButton>(ViewIds.btn_change_amount).setOnClickListener {
            InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(position: Int, data: Any) {
                    assetType = data.toString()
                    setupAdapter()
                }
            }).show(supportFragmentManager, "")
        }

        intent.getStringExtra("AssetType")

        if (intent.hasExtra("10000000")) {
            assetType = intent.getStringExtra("10000000") as String
        }

        if (intent.hasExtra("NEW_PORTFOLIO")) {
            // The default 0 matches the "none" value that observePortfolio skips.
            newPortfolioId = intent.getIntExtra("NEW_PORTFOLIO", 0)
        }
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolioId = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }

        if (intent.hasExtra("average_return_stock_mf")) {
            val bundle = intent.extras
            // Shown later with a "%" suffix; without this extra the label shows only "%".
            averageReturn = bundle?.getString("average_return_stock_mf") as String
        }

        if (intent.hasExtra("genie_recommended_list")) {
            val bundle = intent.extras
            genieCollectionStockLists = bundle?.getSerializable("genie_recommended_list") as ArrayList<AllocationListItem>
        }

        setupAdapter()

        // Set collection details
        findViewById<AppCompatTextView>(ViewIds.text_avg_return).text = "$averageReturn%"
        findViewById<AppCompatTextView>(ViewIds.text_stocks_size).text = genieCollectionStockLists.size.toString()

        // Replaces the earlier listener set to this activity on the same view, so a tap collects
        // securities and sends the order rather than calling onClick.
        findViewById<AppCompatTextView>(ViewIds.tv_invest_currency).setOnClickListener {
            collectSecurities()
            sendOrder()
        }
    }

    /**
     * Opens the portfolio dropdown only for a signed-in user whose portfolios have loaded;
     * otherwise it shows a toast or snackbar. A pick updates the label and the saved id.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.cl_choose_portfolio) {
            if (!TextUtils.isEmpty(preferenceHelper.stringO) && preferenceHelper.stringO.toInt() > 0) {
                // userPortfolioList is filled only by observePortfolio, so it stays empty until
                // the portfolio load succeeds.
                if(userPortfolioList.size > 0) {
                    PortfolioDropdownSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is PortfolioListResponse.Portfolio) {
                                val selectedPortfolio = data
                                findViewById<AppCompatTextView>(ViewIds.text_portfolio).text =
                                    selectedPortfolio.currency
                                Logger.logDebug("btm_sheet: $selectedPortfolio")
                                ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.textStockValue))
                                findViewById<AppCompatTextView>(ViewIds.textStockValue).text =
                                    "Invest"
                                portfolioName =
                                    findViewById<AppCompatTextView>(ViewIds.text_portfolio).text.toString()
                                // The chosen portfolio's tradeCount is stored as portfolioId and
                                // saved, replacing the one set in observePortfolio.
                                portfolioId = selectedPortfolio.tradeCount
                                preferenceHelper.saveIntQ(portfolioId)
                            }
                        }
                    }, userPortfolioList).show(supportFragmentManager, "choose_folio")
                }else{
                    ViewUtils.showToast(this,"Fetching your portfolios...")
                }
            }else{
                showErrorSnackbar("Please log in to choose your portfolio", v)
            }
        }
    }

    /**
     * Starts the portfolio load, which later drives holding status and SDK setup, then builds the
     * adapter. setupAdapter relies on genieCollectionStockLists being set by this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadUserPortfolio()
        setupAdapter()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; initView reads the recommendation data only
         * when callers add those extras.
         */
        fun newIntent(context: Context): Intent =
            android.content.Intent(context, OnboardingLiveStocksActivity::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.onboarding_live_stocks_activity
    }
}
