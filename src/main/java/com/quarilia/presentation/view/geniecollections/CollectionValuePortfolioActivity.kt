/*
 * Lets a signed-in user pick a portfolio and an investment amount for a stock collection, then
 * buys the selected stocks through the Prirovia gateway SDK. Portfolios load first. The one
 * matching the new or existing portfolio id from the intent is selected, and its holding status is
 * fetched to get the token that starts the SDK. Tapping invest builds Buy securities from the
 * adapter's selected items and submits an order. The returned transaction id launches the SDK
 * flow, and a successful SDK result is sent back as a transaction update. A successful update with
 * a message opens the portfolio screen and finishes this activity.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper as Resource
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel.GenieCollectionStockModel
import com.quarilia.presentation.view.geniecollections.bulkexecute.CollectionViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.android.synthetic.main.collection_value_portfolio_listing.*

class CollectionValuePortfolioActivity : BaseActivity<CollectionViewModel>(), View.OnClickListener {


    // Builds a bare intent, so the caller must add the extras that initView reads: the collection
    // id, investment amount, return value and portfolio ids.
    companion object Companion {
        fun createIntent(context: Context): Intent {
            return Intent(context, CollectionValuePortfolioActivity::class.java)
        }
    }

    // Set only when a collection emission has a non-empty stock list, which is why reads check
    // isInitialized.
    lateinit var genieCollectionStockLists: ArrayList<GenieCollectionStockModel>
    lateinit var mAdapter: BulkStockAdapter
    // Sent as the portfolio id in holding-status and order requests. It is 0 until set. It then
    // takes the matched portfolio's tradeCount after loading, or the dropdown's selected index
    // when the user picks from the sheet.
    private var selectedPortfolioIndex: Int = 0
    private var portfolioLabel: String? = null
    private var assetType: Int = 0
    // From the NEW_PORTFOLIO extra; a non-zero value is checked before existingPortfolioId on each
    // listed portfolio.
    private var newPortfolioId = 0
    var existingPortfolioId = 0
        private set
    // Set from the investmnt_value extra or the amount sheet, and handed to the adapter as an Int
    // when the stock list is filled.
    var investmentValue = ""
    private var returnValue: String = ""
    lateinit var selectedPortfolio: Portfolio
    // Full list from the last successful load; it is searched again by tradeCount after the order
    // update succeeds.
    var mLists = ArrayList<Portfolio>()
    // Reduced copies holding only currency and tradeCount of portfolios whose quantity is 1. They
    // feed the dropdown sheet and are passed to the portfolio screen. Each successful load appends
    // to this list without clearing it.
    val userPortfolios = ArrayList<Portfolio>()
    // Transaction id from the order response; an empty value stops the transaction update.
    var orderId: String = ""
    var transactionData: String = ""
    // Empty until the holding-status observer runs, and placeOrder sends whatever value it holds
    // at that moment.
    var authToken: String = ""
    // Rebuilt by buildSecurities on each invest tap and sent as the order's securities.
    private var securities: ArrayList<Securities> = arrayListOf()

    private fun fetchUserPortfolios() {
        // A missing or non-positive user id stops here, so neither the portfolio request nor its
        // observer is set up.
        if (TextUtils.isEmpty(preferenceHelper.userId) || preferenceHelper.userId.toInt() <= 0) {
            showErrorSnackbar("User not signed in", null)
            return
        }
        val req = GetUserPortfolioRequest(preferenceHelper.userId.toInt())
        viewModel.loadPortfolio(req)
        // Attaching after the request still works, because LiveData hands its latest value to a
        // newly active observer.
        observePortfolios()
    }

    private fun observePortfolios() {
        viewModel.getStockOrderState().observe(this,Observer<Resource<PortfolioListResponse>> { state ->
                when (state.status) {
                    ResourceStatus.SUCCESS -> {
                        mLists = state.data?.portfolios!!
                        if (mLists.isNotEmpty()) {
                            // The last list item that matches either id wins. Example: with
                            // newPortfolioId 7 and existingPortfolioId 3, items 3 then 7 end on 7,
                            // while items 7 then 3 end on 3.
                            for (i in mLists.indices) {
                                // Only portfolios with quantity 1 become dropdown entries.
                                if (mLists[i].quantity == 1) {
                                    val userPortfolio = Portfolio()
                                    userPortfolio.currency = mLists[i].currency
                                    userPortfolio.tradeCount = mLists[i].tradeCount
                                    userPortfolios.add(userPortfolio)
                                }
                                if (newPortfolioId != 0 &&
                                    mLists[i].tradeCount == newPortfolioId
                                ) {
                                    selectedPortfolio = mLists[i]
                                } else if (existingPortfolioId != 0 &&
                                    mLists[i].tradeCount == existingPortfolioId
                                ) {
                                    selectedPortfolio = mLists[i]
                                }
                            }
                            // selectedPortfolio is lateinit, so this step needs at least one item
                            // matching one of the two ids.
                            text_portfolio.text = selectedPortfolio.currency
                            portfolioLabel = text_portfolio.text.toString()
                            // The matched tradeCount becomes the id for later requests, and the
                            // holding status is then fetched for it to obtain the SDK token.
                            selectedPortfolioIndex = selectedPortfolio.tradeCount
                            fetchHoldingStatus()
                        }
                    }
                    else -> {}
                }

            })
    }

    private fun buildSecurities() {
        // Cleared first so a repeated tap does not resend stocks from an earlier tap.
        securities.clear()
        for (i in 0 until mAdapter.getSelectedItems().size) {
            val stocks = Securities()
            val currentStock = mAdapter.getSelectedItems()[i]
            // Null and zero quantities are skipped, and each kept item becomes a Buy with its
            // ticker id as text. Example: selected quantities 2, null and 0 give one security.
            if (currentStock.quantity != null && currentStock.quantity!! > 0) {
                stocks.tickerId = currentStock.tickerId.toString()
                stocks.quantity = currentStock.quantity!!
                stocks.type = "Buy"
                securities.add(stocks)
            }
        }
        Logger.logInfo(securities.size.toString())
    }

    private fun observeGenieCollections() {
         viewModel.collectionLiveData.observe(this,
            Observer<Resource<GenieCollectionDetailModel>> { res ->
                res.data?.let {
                    it.stocks?.let { stockList ->
                        if (stockList.isNotEmpty()) {
                            genieCollectionStockLists = stockList as ArrayList<GenieCollectionStockModel>
                            // Refilled with the whole list and the current amount each time an
                            // observer is attached, because a new observer gets the latest
                            // collection detail again.
                            mAdapter.setItems(stockList,
                                NumberFormatUtils.toBigDecimal(investmentValue).toInt())
                        }
                    }
                    // genieCollectionStockLists is lateinit, so the count is set only after an
                    // emission with a non-empty stock list.
                    if (::genieCollectionStockLists.isInitialized) text_stocks_count.text = genieCollectionStockLists.size.toString()

                }
            })
    }

    private fun observeViewState() {
        // Runs on every emission, errors included, and re-initialises the SDK each time with the
        // chosen token.
        viewModel.getHoldingsStatus().observe(this,
            Observer<Resource<List<HoldingStatusRequest>>> { res ->
                when (res.status) {
                    ResourceStatus.SUCCESS -> {
                        // Only the first entry is compared. With selectedPortfolioIndex 5, entries
                        // for 4 then 5 still fall back to the JWT, and so does an empty list.
                        val holdingStatuses = res.data!!
                        // Use the holding's token for the selected portfolio, otherwise the stored JWT
                        authToken =
                            if (holdingStatuses.firstOrNull()?.portfolioId == selectedPortfolioIndex) holdingStatuses[0].token.toString() else {
                                Logger.logInfo("JWT")
                                preferenceHelper.jwtToken
                            }
                        GatewaySetup.initSdk(authToken)
                    }
                    ResourceStatus.ERROR -> {
                        authToken = preferenceHelper.jwtToken
                        GatewaySetup.initSdk(authToken)
                    }
                    else -> {}
                }
            })

        // A successful order response starts the SDK transaction at once with its id; an error
        // only shows the server message, if there is one.
        viewModel.getOrderState().observe(this,
            Observer<Resource<OrderTransactionResult>> { res ->
                when (res.status) {
                    ResourceStatus.SUCCESS -> {
                        // toString on a null transaction id gives the text "null", not an empty
                        // string.
                        orderId = res.data?.transactionId.toString()
                        triggerPriroviaTransaction(orderId)
                    }

                    ResourceStatus.ERROR -> {
                        res.message?.let {
                            ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                it)
                        }
                    }
                    else -> {}
                }
            })
    }




    private fun setupToolbar() {
        // The platform action bar is hidden, and the layout's own toolbar handles back navigation.
        hideActionBar()
        (toolbarContainer?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar)
            .setNavigationOnClickListener { onBackPressed() }
    }

    private fun triggerPriroviaTransaction(orderId: String) {

        try {
            // The SDK drives the transaction and reports through this listener. Its onError only
            // logs, so the user sees no message for those errors.
            PriroviaGatewaySdk.triggerTransaction(this,
                orderId,
                object : TransactionResponseListener {
                    override fun onError(errorCode: Int, errorMessage: String) {
                        Logger.logInfo(errorMessage)
                    }

                    override fun onSuccess(transactionResult: TransactionResult) {
                        // Stored before the success check, so it holds the latest result's data
                        // even when that result failed.
                        transactionData = transactionResult.data.toString()

                        // Only a successful result is forwarded as a server update; failures map
                        // known error codes to toasts and anything else to a generic one.
                        if (transactionResult.success) {
                            submitOrderUpdate(transactionData)
                        }
                        if (!transactionResult.success) {
                            if (transactionResult.error == "user_cancelled") {
                                ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                    "Transaction Cancelled By User")
                            } else if (transactionResult.error == "transaction_expired") {
                                ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                    "Transaction Session Expired. Please try again.")
                            } else if (transactionResult.error == "market_closed") {
                                ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                    "Market is closed")
                            } else {
                                ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                    "Something went wrong. Please try again.")
                            }
                        }
                    }

                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the transaction are printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    private fun submitOrderUpdate(transactionData: String) {
        // The update is sent only when an order id exists. Its result is observed once, from
        // initView.
        if (!TextUtils.isEmpty(orderId)) {

            viewModel.updatePriroViaTransaction(UpdatePriroViaTransactionRequest(transactionData,
                "ANDROID",
                orderId))
        }
    }

    private fun observeTransactionUpdate() {
        // A success with an empty message does nothing, so the screen stays open.
        viewModel.getUpdateState().observe(this,
            Observer<Resource<ResponseMessage>> { state ->
                when (state.status) {
                    ResourceStatus.SUCCESS -> {
                        if (!TextUtils.isEmpty(state.data?.message)) {
                            ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                state.data?.message!!)
                            val bundle = Bundle()
                            bundle.putString("From", "Back")
                            // A fresh copy of the portfolio whose tradeCount equals
                            // selectedPortfolioIndex. If several match, the last one wins; if none
                            // match, the copy keeps its defaults.
                            val selectedPortfolio = Portfolio()
                            for (portfolios in mLists) {
                                if (portfolios.tradeCount == selectedPortfolioIndex) {
                                    selectedPortfolio.currency = portfolios.currency
                                    selectedPortfolio.tradeCount = portfolios.tradeCount
                                    selectedPortfolio.quantity = portfolios.quantity
                                    selectedPortfolio.weight = portfolios.weight
                                    selectedPortfolio.margin = portfolios.margin
                                    selectedPortfolio.fee = portfolios.fee
                                    selectedPortfolio.pendingCount = portfolios.pendingCount
                                    selectedPortfolio.description = portfolios.description
                                }
                            }
                            bundle.putSerializable("PortfolioDetails", selectedPortfolio)
                            bundle.putSerializable("UserPortfolioList", userPortfolios)
                            // The bundle carries the copied portfolio and the dropdown list. The
                            // activity finishes after navigating, so back does not return here.
                            navigator.openPortfolio(this@CollectionValuePortfolioActivity, bundle)
                            finish()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        state.message?.let {
                            ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                                it)
                        }
                    }
                    else -> {}
                }
            })
    }

    // Copies each argument onto a new request without checking any of them.
    private fun buildOrderTransactionRequest(
        brokerName: String,
        portfolioId: Int,
        securities: java.util.ArrayList<Securities>,
        platformType: String,
        token: String,
        userId: Int
    ): OrderTransactionIdRequest {
        val request = OrderTransactionIdRequest()
        request.brokerName = brokerName
        request.portfolioId = portfolioId
        request.securities = securities
        request.platform = platformType
        request.token = token
        request.userId = userId
        return request
    }

    // Uses securities and authToken as they stand, so buildSecurities must run first. The token is
    // empty if holding status has not arrived yet, and the broker name is always sent empty.
    private fun placeOrder() {
        if (preferenceHelper.userId != null) {
            viewModel.submitOrder(
                buildOrderTransactionRequest(
                    "",
                    selectedPortfolioIndex,
                    securities,
                    "ANDROID",
                    authToken,
                    Integer.parseInt(preferenceHelper.userId)
                )
            )
        }
    }

    private fun fetchHoldingStatus() {
        // A user id that is not a number makes this return without a request.
        val userId = preferenceHelper.userId.toIntOrNull() ?: return
        val priroViaRequest = FetchPriroViaHoldingStatusRequest(selectedPortfolioIndex,
            userId)
        viewModel.fetchHoldingStatus(priroViaRequest)
    }

    // Registers the holding, order and update observers before any request is made here. It then
    // reads the intent extras, loads the collection and sets up the adapter.
    override fun initView() {
        setupToolbar()
        hideGenieBadge()
        observeViewState()
        observeTransactionUpdate()
        ViewUtils.makeViewsGone(ll_refresh)
        btn_invest.setOnClickListener(this)
        cl_choose_portfolio.setOnClickListener(this)

        edt_min_amount.setOnClickListener {
            // Picking an amount stores it and attaches the collection observer again, which
            // refills the adapter with the new amount.
            InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(currentSelectedIndex: Int, data: Any) {
                    investmentValue = data.toString()
                    observeGenieCollections()
                }

            }).show(
                supportFragmentManager,
                ""
            )
        }

        intent.getStringExtra("AssetType")
        // The GENIE_ID string is parsed into the collection id given to loadCollectionDetail.
        if (intent.hasExtra(AppConstants.GENIE_ID)) assetType = intent.getStringExtra(AppConstants.GENIE_ID)?.toInt() ?: 0
        if (intent.hasExtra("investmnt_value")) investmentValue =
            intent.getStringExtra("investmnt_value") as String
        if (intent.hasExtra("NEW_PORTFOLIO")) newPortfolioId =
            intent.getIntExtra("NEW_PORTFOLIO", 0)

        if (intent.hasExtra("return_value")) returnValue =
            intent.getStringExtra("return_value") ?: "0.0"

        if (intent.hasExtra("EXISTING_PORTFOLIO")) existingPortfolioId =
            intent.getIntExtra("EXISTING_PORTFOLIO", 0)

        viewModel.loadCollectionDetail(assetType)
        text_avg_return.text =
            NumberFormatUtils.formatRupeesOrZero(returnValue) + "%"

        // Each quantity change recomputes the lump-sum total from the adapter.
        mAdapter = BulkStockAdapter(this, object : BulkStockAdapter.OnQuantityChangedListener {
            override fun onItemChanged(size: Int) {
                val price = mAdapter.getTotalPrice().toString()
                text_total_amount_lumpsum.text = NumberFormatUtils.formatRupees(price)
            }
        })

        rl_stocks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false)
        rl_stocks.adapter = mAdapter
        // Uses whatever selectedPortfolioIndex holds here, which is 0 before portfolios load;
        // observePortfolios fetches again once a portfolio is matched.
        fetchHoldingStatus()
        // This replaces the listener set earlier, so invest taps come here rather than to onClick.
        btn_invest.setOnClickListener {
            buildSecurities()
            placeOrder()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.cl_choose_portfolio -> {
                if (TextUtils.isEmpty(preferenceHelper.userId) || preferenceHelper.userId.toInt() <= 0) {
                    showErrorSnackbar("Please log in to choose your portfolio", view)
                } else {
                    // The sheet opens only after at least one quantity-1 portfolio has loaded;
                    // until then a waiting toast is shown.
                    if (userPortfolios.size > 0) run {
                        PortfolioDropdownSheet.newInstance(object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            // Only String data is applied. The sheet's index becomes the id for
                            // later requests and is saved to preferences, but the holding status
                            // and token are not fetched again.
                            override fun onObjectSelected(currentSelectedIndex: Int, data: Any) {
                                if (data is String) {
                                    text_portfolio.text = data
                                    Logger.logDebug("btm_sheet: " + data)
                                    selectedPortfolioIndex = currentSelectedIndex
                                    portfolioLabel = text_portfolio.text.toString()
                                    preferenceHelper.saveSelectedPortfolioId(selectedPortfolioIndex)
                                }
                            }

                        }, userPortfolios).show(supportFragmentManager, "choose_folio")
                    } else {
                        ViewUtils.showLongToast(this@CollectionValuePortfolioActivity,
                            "Fetching your portfolios...")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portfolio loading starts after the base setup, and observeGenieCollections attaches the
        // first collection observer.
        fetchUserPortfolios()
        observeGenieCollections()
    }

    override fun getLayoutId(): Int = R.layout.collection_value_portfolio_listing
}
