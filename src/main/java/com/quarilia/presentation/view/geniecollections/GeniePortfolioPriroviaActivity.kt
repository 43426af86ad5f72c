/*
 * Lets a signed-in user pick one of their portfolios, adjust quantities for a list of stock
 * holdings and send them as a buy order through the Prirovia gateway SDK. onCreate registers the
 * LiveData observers that drive the flow, and initView starts loading the portfolios and the
 * holding status for the current portfolioId. The holding-status result decides authToken and
 * initializes the gateway. Tapping execute builds the securities list, requests an order
 * transaction id, opens the SDK transaction with it and, when that succeeds, posts the result back
 * to the server. A successful update opens the portfolio screen and finishes this activity.
 * portfolioId, authToken, orderTransactionId and mPortfolioLists are shared state across these
 * callbacks.
 */
package com.quarilia.presentation.view.geniecollections

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.gateway.GatewaySetup
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper as Resource
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.geniecollections.bulkexecute.PriroViaHoldingsViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import kotlinx.android.synthetic.main.genie_portfolio_prirovia.*

class GeniePortfolioPriroviaActivity : BaseActivity<PriroViaHoldingsViewModel>(), View.OnClickListener {

    // Wraps stockHoldings; its computeTotal feeds the total label and its getNonEmptyItems feeds
    // buildBuySecurities.
    lateinit var mAdapter: BulkStockAdapter2
    // Set when the portfolio list loads or a dropdown entry matches; observeTransactionStatus
    // checks isInitialized before reading it.
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio
    private var source: String = ""
    // Replaced by the intent's list only when the screen is opened from "Genie Portfolio";
    // otherwise the adapter starts empty.
    private var stockHoldings: ArrayList<RecommendationModel.Holding> = arrayListOf()
    var portfolios: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    // Dropdown entries: copies of server portfolios whose quantity is 1, keeping only currency and
    // tradeCount; new results are appended and the list is not cleared first.
    val mPortfolioLists: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    // Filled from the order transaction id response; updateTransaction sends no server update
    // while it is empty.
    var orderTransactionId: String = ""
    var transactionData: String = ""
    // Sent both to GatewaySetup.initSdk and in the order request; requestOrderTransactionId does
    // nothing while it is empty.
    var authToken: String = ""
    // Holds the chosen portfolio's tradeCount (or the dropdown position) and is sent in the
    // holding-status and order requests; 0 until one is chosen.
    private var portfolioId = 0
    private var portfolioName: String? = null
    private var avgReturn: String = ""
    // Rebuilt from the adapter on every execute tap.
    private var securities = ArrayList<Securities>()

    override fun getLayoutId(): Int {
        return R.layout.genie_portfolio_prirovia
    }

    companion object {
        /**
         * Adds no extras, so source stays empty and the quantity edit area is shown.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GeniePortfolioPriroviaActivity::class.java)
        }
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        ViewUtils.makeViewsGone(ll_refresh)

        // The result arrives through the portfolio observer registered in onCreate.
        fetchUserPortfolio()

        cl_choose_portfolio.setOnClickListener(this)

        if (intent.hasExtra("From")) {
            source = intent.getStringExtra("From") as String
        }

        if (source == "Genie Portfolio") {
            ViewUtils.makeViewsGone(ll_edit_value)
            if (intent.hasExtra("return_value")) {
                // getStringExtra can still return null, which falls back to "0.0".
                avgReturn = intent.getStringExtra("return_value") ?: "0.0"
            }
            if (intent.hasExtra("prirovia_stocklists")) {
                // Cast to a non-null list, so an extra stored as null throws here.
                stockHoldings = intent.getParcelableArrayListExtra<RecommendationModel.Holding>("prirovia_stocklists")
                        as ArrayList<RecommendationModel.Holding>
                updateSummary()
            }

        } else {
            ViewUtils.makeViewsVisible(ll_edit_value)
        }
        // totalChange is ignored; the label always shows a full recomputation via computeTotal.
        mAdapter = BulkStockAdapter2(this, stockHoldings, object : BulkStockAdapter2.OnItemChangedListener {
            override fun onItemChanged(totalChange: Int) {
                text_total_amount_lumpsum.text = NumberFormatUtils.formatRupeesOrZero(mAdapter.computeTotal().toString())
            }
        })

        rl_stocks.layoutManager = LinearLayoutManager(activityContext)
        rl_stocks.adapter = mAdapter

        // Requests status for portfolioId as it is now; choosing or loading a portfolio requests
        // it again with the new id.
        fetchHoldingStatus()

        // buildBuySecurities must run first because the order request reads the securities field
        // it fills.
        btn_execute_collection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                buildBuySecurities()
                requestOrderTransactionId()
            }
        })
    }

    private fun updateSummary() {
        // With no holdings the count label keeps whatever the layout shows.
        if (stockHoldings.isNotEmpty()) {
            text_stocks_count.text = stockHoldings.size.toString()
        }
        // The return value goes through the rupee formatter and gets a "%" suffix.
        avg_return.text = NumberFormatUtils.formatRupeesOrZero(avgReturn) + "%"
    }

    // Turns adapter rows into Buy entries, skipping rows whose quantity is null or not above zero;
    // quantities 5, 0 and null give a single Buy entry of 5.
    private fun buildBuySecurities() {
        securities.clear()
        for (i in 0 until mAdapter.getNonEmptyItems().size) {
            val security = Securities()
            val quantity = mAdapter.getNonEmptyItems()[i].quantity?.toInt()
            if (quantity != null) {
                if (quantity > 0) {
                    security.tickerId = mAdapter.getNonEmptyItems()[i].tickerId.toString()
                    security.quantity = quantity
                    security.type = "Buy"
                    securities.add(security)
                }
            }
        }
        AppLogger.logInfo(securities.size.toString())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cl_choose_portfolio -> {
                // Requires a non-empty, positive numeric userId; a non-numeric value throws in
                // toInt.
                if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
                    if (mPortfolioLists.size > 0) {
                        PortfolioDropdownSheet.newInstance(
                            object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                // The selected position becomes portfolioId and is matched against
                                // tradeCount, so position 3 selects the portfolio with tradeCount
                                // 3; with no match selectedPortfolio keeps its earlier value. The
                                // id is then saved and holding status refetched, which refreshes
                                // authToken.
                                override fun onObjectSelected(position: Int, data: Any) {
                                    if (data is String) {
                                        val s = data
                                        text_portfolio.text = s
                                        AppLogger.logDebug("btm_sheet: $s")
                                        portfolioId = position
                                        for (portfolio in mPortfolioLists) {
                                            if (portfolioId == portfolio.tradeCount) {
                                                selectedPortfolio = portfolio
                                            }
                                        }
                                        portfolioName = text_portfolio.text.toString()
                                        preferenceHelper.saveSelectedPortfolioId(portfolioId)
                                        fetchHoldingStatus()
                                    }
                                }
                            },
                            mPortfolioLists
                        ).show(supportFragmentManager, "choose_folio")
                    } else {
                        // Shown while the list is empty, either still loading or because no
                        // portfolio had quantity 1.
                        ViewUtils.showLongToast(this, "Fetching your portfolios...")
                    }
                } else {
                    showErrorSnackbar("Please log in to choose your portfolio", view)
                }
            }
        }
    }

    private fun observeViewModel() {

        // On success stores the id and opens the SDK transaction; a missing id becomes the text
        // "null" through toString. Other statuses are ignored.
        val orderTransactionIdObserver = Observer<Resource<OrderTransactionResult>> {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    orderTransactionId = it.data?.transactionId.toString()
                    triggerPriroviaTransaction(orderTransactionId)
                }
                else -> {
                }
            }
        }

        viewModel.getHoldingLiveDataAlt().observe(this, orderTransactionIdObserver)

        val holdingsStateObserver = Observer<Resource<PortfolioListResponse>> {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Missing data on success throws instead of leaving the list empty.
                    portfolios = it.data?.portfolios ?: throw NullPointerException()
                    if (portfolios.isNotEmpty()) {
                        for (i in 0 until portfolios.size) {
                            if (portfolios[i].quantity == 1) {
                                val newPortfolio = PortfolioListResponse.Portfolio()
                                newPortfolio.currency = portfolios[i].currency
                                newPortfolio.tradeCount = portfolios[i].tradeCount
                                mPortfolioLists.add(newPortfolio)
                            }
                            // Runs once per loop pass; whatever it sets is overwritten by the
                            // block after the loop whenever mPortfolioLists is non-empty.
                            if (preferenceHelper.getIntDefault() == 0 && mPortfolioLists.size > 0) {
                                text_portfolio.text = mPortfolioLists[0].currency
                                portfolioId = mPortfolioLists[0].tradeCount
                                selectedPortfolio = mPortfolioLists[0]
                            }
                        }
                        if (mPortfolioLists.isNotEmpty()) {
                            text_portfolio.text = mPortfolioLists[0].currency
                            portfolioName = text_portfolio.text.toString()
                            portfolioId = mPortfolioLists[0].tradeCount
                            selectedPortfolio = mPortfolioLists[0]
                            // Requests holding status for the newly defaulted first portfolio,
                            // which in turn sets authToken.
                            fetchHoldingStatus()
                        }

                    }
                }
                else -> {
                }
            }
        }
        viewModel.getPortfolioStateLiveData().observe(this, holdingsStateObserver)
    }

    private fun observeHoldingStatus() {

        val holdingsStatusObserver = Observer<Resource<List<HoldingStatusRequest>>> {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val portfolios = it.data ?: throw NullPointerException()
                    // Only the first status entry is compared with the current portfolioId.
                    val isPortfolioPresent = portfolios.firstOrNull()?.portfolioId

                    // With portfolioId 7 and a first entry whose portfolioId is 7, that entry's
                    // token is used; if the first entry has 4, or the list is empty, the stored
                    // JWT is used instead.
                    authToken =
                        if (isPortfolioPresent == null || portfolioId != isPortfolioPresent) {
                            AppLogger.logInfo("JWT")
                            preferenceHelper.jwtToken
                        } else {
                            portfolios[0].token.toString()
                        }
                    // Every success or error re-initializes the gateway, so a later portfolio
                    // switch replaces the token.
                    GatewaySetup.initSdk(authToken)
                }
                // On error the stored JWT is used so the gateway is still initialized.
                ResourceStatus.ERROR -> {
                    authToken = preferenceHelper.jwtToken
                    GatewaySetup.initSdk(authToken)
                }
                else -> {
                }
            }
        }
        viewModel.getHoldingsStatus().observe(this, holdingsStatusObserver)
    }

    private fun triggerPriroviaTransaction(orderTransactionId: String) {
        try {
            PriroviaGatewaySdk.triggerTransaction(
                this@GeniePortfolioPriroviaActivity,
                orderTransactionId,
                object : TransactionResponseListener {
                    override fun onSuccess(transactionResult: TransactionResult) {
                        // The result data is saved before success is checked, so failed results
                        // overwrite it too.
                        transactionData = transactionResult.data.toString()
                        if (transactionResult.success) {
                            updateTransaction(transactionData)
                        }
                        if (!transactionResult.success) {
                            // Known error codes get specific messages; any other failure falls to
                            // the generic one.
                            if (transactionResult.error == "user_cancelled") {
                                ViewUtils.showLongToast(
                                    this@GeniePortfolioPriroviaActivity,
                                    "Transaction Cancelled By User"
                                )
                            } else if (transactionResult.error == "transaction_expired") {
                                ViewUtils.showLongToast(
                                    this@GeniePortfolioPriroviaActivity,
                                    "Transaction Session Expired. Please try again."
                                )
                            } else if (transactionResult.error == "market_closed") {
                                ViewUtils.showLongToast(
                                    this@GeniePortfolioPriroviaActivity,
                                    "Market is closed"
                                )
                            } else {
                                ViewUtils.showLongToast(
                                    this@GeniePortfolioPriroviaActivity,
                                    "Something went wrong. Please try again."
                                )
                            }
                        }
                    }

                    override fun onError(type: Int, errorMessage: String) {
                        // SDK errors are only logged; the user sees no message.
                        AppLogger.logInfo(errorMessage)
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the SDK are printed and the screen stays as is.
            e.printStackTrace()
        }
    }

    private fun updateTransaction(data: String) {
        // With an empty id the server update is skipped, yet the status observer is still attached
        // below.
        if (!TextUtils.isEmpty(orderTransactionId)) {
            viewModel.updatePriroViaTransaction(
                UpdatePriroViaTransactionRequest(
                    data,
                    "ANDROID",
                    orderTransactionId
                )
            )
        }
        observeTransactionStatus()
    }

    private fun fetchHoldingStatus() {
        if (TextUtils.isEmpty(preferenceHelper.userId)) return
        viewModel.fetchHoldingStatus(
            FetchPriroViaHoldingStatusRequest(
                portfolioId,
                preferenceHelper.userId.toInt()
            )
        )
    }

    private fun observeTransactionStatus() {
        val transactionStatusObserver =
            Observer<Resource<ResponseMessage>> { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // Navigation happens only when the response carries a non-empty message; a
                        // success with a blank message leaves the screen open.
                        if (!TextUtils.isEmpty(resource.data?.message)) {
                            val bundle = Bundle()
                            bundle.putString("From", "MyPortfolio")
                            // selectedPortfolio is lateinit, so it is added only when one was
                            // actually chosen or defaulted.
                            if (::selectedPortfolio.isInitialized) {
                                bundle.putSerializable("PortfolioDetails", selectedPortfolio)
                            }
                            bundle.putSerializable("UserPortfolioList", mPortfolioLists)
                            navigator.openPortfolio(activityContext, bundle)
                            // Reports RESULT_OK to the caller before closing.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        resource.message?.let {
                            ViewUtils.showLongToast(this, it)
                        }
                    }
                    else -> {
                    }
                }
            }
        // Clearing earlier observers keeps repeated updates from stacking observers and navigating
        // more than once.
        viewModel.getOrderStatusLiveData().removeObservers(this)
        viewModel.getOrderStatusLiveData().observe(this, transactionStatusObserver)
    }

    // Copies each argument onto a new request; the securities list is passed by reference, so
    // later changes to the field show up in the request.
    private fun buildOrderRequest(
        brokerName: String,
        portfolioId: Int,
        securities: ArrayList<Securities>,
        platform: String,
        token: String,
        userId: Int
    ): OrderTransactionIdRequest {
        val request = OrderTransactionIdRequest()
        request.brokerName = brokerName
        request.portfolioId = portfolioId
        request.securities = securities
        request.platform = platform
        request.token = token
        request.userId = userId
        return request
    }

    private fun fetchUserPortfolio() {
        // Without a positive numeric userId no load is started and the user is told they are not
        // signed in.
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
            viewModel.loadUserPortfolio(GetUserPortfolioRequest(preferenceHelper.userId.toInt()))
        } else {
            showErrorSnackbar("User not signed in", null)
        }
    }

    private fun requestOrderTransactionId() {
        // authToken is set only after holding status arrives, so an execute tap before then sends
        // nothing.
        if (preferenceHelper.userId != null && authToken.isNotEmpty()) {
            viewModel.placeOrder(
                buildOrderRequest(
                    "",
                    portfolioId,
                    securities,
                    "ANDROID",
                    authToken,
                    preferenceHelper.userId.toInt()
                )
            )
        }
    }

    // Observers are attached after super.onCreate, using this activity as lifecycle owner so they
    // stop with it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        observeHoldingStatus()
    }
}
