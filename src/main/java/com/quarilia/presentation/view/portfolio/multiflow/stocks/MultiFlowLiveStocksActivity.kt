/*
 * Lets the user change quantities for a list of stocks received as an intent extra, shows their
 * running lumpsum total and its percentage of the portfolio value, and returns the edited list to
 * the caller. On start it reads a NavigateStockModel, requests the holding status (whose token
 * initializes the gateway SDK) and the user's portfolio list, and binds a StocksAdapter whose
 * quantity callback recomputes totals through refreshReturns. A separate chain runs from order
 * state: its transaction id goes to the Prirovia SDK, a successful SDK result is posted back
 * through updatePriroViaTransaction, and a successful update leads to proceedAfterSubmit. The Done
 * button, the back icon and system back all pass through isAllocationValid, which reads the
 * percentage that refreshReturns stores.
 */
package com.quarilia.presentation.view.portfolio.multiflow.stocks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.geniecollections.bulkexecute.CollectionViewModel
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.portfolio.multiflow.stocks.adapter.StocksAdapter
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk

/**
 * viewModel is a CollectionViewModel, the source of every request and LiveData stream used below.
 */
internal class MultiFlowLiveStocksActivity : BaseActivity<CollectionViewModel>(), View.OnClickListener {

    companion object {
        /**
         * The intent carries no extras, so the caller must add "navigate_stocks_to_listing"
         * itself; otherwise initView works from a default NavigateStockModel.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MultiFlowLiveStocksActivity::class.java)
        }
    }

    /**
     * Second tradeCount to match in observePortfolio when selectedId does not match an item; 0
     * disables the match for either id.
     */
    var fallbackId: Int = 0
    private var lumpSum: Long = 0
    private var totalInvested: Long = 0
    /**
     * Portfolio value that percentages are taken against; starts as cashInHandValue, and after
     * each refreshReturns it equals stockModel.cashInHandValue and has not decreased.
     */
    var totalValue: Long = 0
    /**
     * Portfolio id (pfId) from the model; used as the holding-status id, to decide whose token to
     * trust, and to pick the portfolio passed on in proceedAfterSubmit.
     */
    private var stockModelId: Int = 0
    private var selectedId: Int = 0
    /**
     * Value 1 forces the portfolio screen to open in the multiflow branch of proceedAfterSubmit.
     */
    private var portfolioType: Int = 0
    /**
     * Compared with "isFromMultiflow" in proceedAfterSubmit; any other value takes the branch that
     * always opens the portfolio screen.
     */
    private var fromSource: String = ""
    private lateinit var multiFlowStocksListAdapter: StocksAdapter
    private lateinit var stockModel: NavigateStockModel

    /**
     * Both lists are filled from stockModel.stocks in initView; the adapter edits the first, Done
     * returns genieStocks and the back paths return genieCollectionStockLists.
     */
    lateinit var genieCollectionStockLists: ArrayList<StocksItemModel>
    lateinit var genieStocks: ArrayList<StocksItemModel>

    /**
     * Replaced wholesale on each portfolio success and read again by proceedAfterSubmit.
     */
    var mLists: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    /**
     * Collects trimmed copies (currency and tradeCount only) of portfolios whose quantity is 1; it
     * is appended to on every success and not cleared in between.
     */
    var userPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()

    /**
     * Transaction id from the order state; updateTransactionRequest sends no update while it is
     * empty.
     */
    var triggerToken: String = ""
    var transactionData: String = ""
    var jwtToken: String = ""
    private var totalAmountText: String = ""

    /**
     * Unrounded percentage string written by refreshReturns; empty until the first quantity
     * change, which isAllocationValid treats as 0.
     */
    private var allocationPercent: String = ""

    /**
     * Needs a non-empty, positive user id; a non-numeric id would make toInt throw here.
     */
    private fun fetchUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
            val userId = preferenceHelper.userId.toInt()
            viewModel.loadPortfolio(GetUserPortfolioRequest(userId))
            // Registering after the request still works because LiveData hands its latest value to
            // a new observer.
            observePortfolio()
        } else {
            showErrorSnackbar("User not signed in", null)
        }
    }

    private fun observePortfolio() {
        viewModel.getStockOrderState().observe(this, Observer<ResponseWrapper<PortfolioListResponse>> { responseWrapper ->
            when (responseWrapper.status) {
                ResourceStatus.SUCCESS -> {
                    // Success is assumed to carry data with portfolios; a missing one throws a
                    // NullPointerException.
                    mLists = responseWrapper.data?.portfolios!!
                    if (!mLists.isEmpty()) {
                        for (i in mLists.indices) {
                            if (mLists[i].quantity == 1) {
                                var portfolioItem = PortfolioListResponse.Portfolio()
                                portfolioItem.currency = mLists[i].currency
                                portfolioItem.tradeCount = mLists[i].tradeCount
                                userPortfolioList.add(portfolioItem)
                            }

                            // Per item selectedId wins, but the loop keeps going, so the last
                            // matching item overall is kept: a selectedId match at index 0 and a
                            // fallbackId match at index 2 leave index 2.
                            if (selectedId != 0 && mLists[i].tradeCount == selectedId) {
                                portfolioDetails = mLists[i]
                            } else if (fallbackId != 0 && mLists[i].tradeCount == fallbackId) {
                                portfolioDetails = mLists[i]
                            }
                        }
                    }
                    // Holding status is requested again after every portfolio success, even when
                    // the list is empty.
                    fetchHoldingStatus()
                }
                else -> {}
            }
        })
    }

    /**
     * Assigned only in observePortfolio on a tradeCount match; stays uninitialized when nothing
     * matches.
     */
    lateinit var portfolioDetails: PortfolioListResponse.Portfolio

    private fun proceedAfterSubmit() {
        if (fromSource == "isFromMultiflow") {
            // Coming from multiflow, a return visit with portfolioType other than 1 just closes
            // with RESULT_OK; otherwise the portfolio screen opens.
            if (portfolioType != 1 && !preferenceHelper.isFirstMultiflowVisit()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                var bundle = Bundle()
                bundle.putString("From", "from_multiflow_stocks")
                var portfolioItem = PortfolioListResponse.Portfolio()
                // Copies the last portfolio whose tradeCount equals stockModelId; with no match an
                // empty Portfolio is sent.
                for (currentPortfolio in mLists) {
                    if (currentPortfolio.tradeCount == stockModelId) {
                        portfolioItem.currency = currentPortfolio.currency
                        portfolioItem.tradeCount = currentPortfolio.tradeCount
                        portfolioItem.quantity = currentPortfolio.quantity
                        portfolioItem.weight = currentPortfolio.weight
                        portfolioItem.margin = currentPortfolio.margin
                        portfolioItem.fee = currentPortfolio.fee
                        portfolioItem.pendingCount = currentPortfolio.pendingCount
                        portfolioItem.description = currentPortfolio.description
                    }
                }

                bundle.putSerializable("PortfolioDetails", portfolioItem)
                bundle.putSerializable("UserPortfolioList", userPortfolioList)
                navigator.openPortfolio(activityContext, bundle)
                finish()
            }
            // finish() does not stop execution, so the visit flag is saved on both multiflow
            // branches.
            preferenceHelper.saveMultiFlowVisitPre(true)
        } else {
            // Any other source always opens the portfolio screen with the same bundle.
            var bundle = Bundle()
            bundle.putString("From", "from_multiflow_stocks")
            var portfolioItem = PortfolioListResponse.Portfolio()
            for (currentPortfolio in mLists) {
                if (currentPortfolio.tradeCount == stockModelId) {
                    portfolioItem.currency = currentPortfolio.currency
                    portfolioItem.tradeCount = currentPortfolio.tradeCount
                    portfolioItem.quantity = currentPortfolio.quantity
                    portfolioItem.weight = currentPortfolio.weight
                    portfolioItem.margin = currentPortfolio.margin
                    portfolioItem.fee = currentPortfolio.fee
                    portfolioItem.pendingCount = currentPortfolio.pendingCount
                    portfolioItem.description = currentPortfolio.description
                }
            }

            bundle.putSerializable("PortfolioDetails", portfolioItem)
            bundle.putSerializable("UserPortfolioList", userPortfolioList)
            navigator.openPortfolio(activityContext, bundle)
            finish()
        }

    }

    /**
     * Needs genieCollectionStockLists to be assigned first, which initView does before calling
     * this.
     */
    private fun setupRecyclerView() {
        multiFlowStocksListAdapter = StocksAdapter(this@MultiFlowLiveStocksActivity, object : StocksAdapter.OnQuantityChangedListener {
            override fun onPositionChanged(position: Int) {
                // The total is written as whole rupees, and refreshReturns parses that same text
                // back, so the format must still parse with toLong once commas are removed.
                val total = multiFlowStocksListAdapter.sumTotal().toString()
                val totalValueText = findViewById<View>(R.id.text_total_amount_lumpsum) as AppCompatTextView
                totalValueText.text = NumberFormatUtils.formatRupeeWholeStrict(total)
                refreshReturns()
            }

        })
        multiFlowStocksListAdapter.setItems(genieCollectionStockLists)
        val recyclerView = findViewById<RecyclerView>(R.id.rl_onboarding_stocks)
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        val recyclerView1 = findViewById<RecyclerView>(R.id.rl_onboarding_stocks)
        recyclerView1.setAdapter(multiFlowStocksListAdapter)
    }

    private fun observeViewModels() {
        viewModel.getHoldingsStatus().observe(this, Observer { responseWrapper ->
            when (responseWrapper.status) {
                // Success expects a non-empty data list; reading index 0 of an empty list throws.
                ResourceStatus.SUCCESS -> {
                    // The holding's own token is used only when it belongs to this portfolio
                    jwtToken = if (responseWrapper.data!![0].portfolioId != null && stockModelId == responseWrapper.data!![0].portfolioId) {
                        responseWrapper.data!![0].token.toString()
                    } else {
                        Logger.logInfo("JWT from preferences")
                        preferenceHelper.jwtToken
                    }

                    // initSdk runs on success and on error alike, with the stored preference token
                    // as the fallback.
                    GatewaySetup.initSdk(jwtToken)
                }

                ResourceStatus.ERROR -> {
                    jwtToken = preferenceHelper.jwtToken
                    GatewaySetup.initSdk(jwtToken)
                }
                else -> {}
            }
        })

        viewModel.getOrderState().observe(this, Observer { responseWrapper ->
            when (responseWrapper.status) {
                ResourceStatus.SUCCESS -> {
                    // Calling toString on a null id yields "null", which is not empty, so the
                    // update step would still send it.
                    triggerToken = responseWrapper.data?.transactionId.toString()
                    triggerPriroviaTransaction(triggerToken)
                }

                ResourceStatus.ERROR -> {
                    responseWrapper.message?.let { showLongToast(it) }
                }
                else -> {}
            }
        })
    }

    /**
     * Returns quietly when the stored user id is not a number.
     */
    private fun fetchHoldingStatus() {
        // The portfolio id from the model doubles as the prirovia id.
        val priroViaId = stockModelId
        val userId = preferenceHelper.userId.toIntOrNull() ?: return
        viewModel.fetchHoldingStatus(FetchPriroViaHoldingStatusRequest(priroViaId, userId))
    }

    override fun getLayoutId(): Int {
        return R.layout.multiflow_bulk_live_stocks_activity
    }

    /**
     * Order matters: stockModel is read before the lists and totals that come from it, and
     * observers are registered before the holding request is sent.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        setupToolbar()
        val textCta = findViewById<View>(R.id.button_buy) as AppCompatTextView
        textCta.text = "Done"
        stockModel = NavigateStockModel()
        if (intent.hasExtra("navigate_stocks_to_listing")) {
            // The cast is non-null, so an extra that resolves to null throws here.
            stockModel = intent?.extras?.getParcelable<NavigateStockModel>("navigate_stocks_to_listing") as NavigateStockModel
        }
        val manageAllocationTitle = findViewById<View>(R.id.text_avg_return) as AppCompatTextView
        // Initial percentage comes from the model; allocationPercent is only set later, by
        // refreshReturns.
        manageAllocationTitle.text = NumberFormatUtils.formatRupees(stockModel.stockTotalAllocation) + "%"

        genieCollectionStockLists = stockModel.stocks!!

        genieStocks = stockModel.stocks!!

        totalValue = stockModel.cashInHandValue
        // fetchHoldingStatus below reads stockModelId, so it must be set first.
        stockModelId = stockModel.pfId
        portfolioType = stockModel.isContainOneCard
        observeViewModels()

        val pendingView = findViewById<LinearLayout>(R.id.ll_refresh)
        makeViewsVisible(pendingView)
        textCta.setOnClickListener(this)
        fetchHoldingStatus()
        setupRecyclerView()

        val totalBottomSheetHint = findViewById<View>(R.id.text_stocks_size) as AppCompatTextView
        totalBottomSheetHint.text = genieCollectionStockLists.size.toString()

        fetchUserPortfolio()

        // This listener replaces the one set with this above, so Done is handled here.
        textCta.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Returns genieStocks and totalValue under totalValueKey and also saves the list
                // to preferences.
                if (isAllocationValid()) {
                    val intent = Intent().apply {
                        putParcelableArrayListExtra("Updated_Stock", genieStocks)
                        putExtra(AppConstants.ACCESSOR.totalValueKey, totalValue)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    preferenceHelper.saveMultiflowStockItems(genieStocks)
                    finish()
                }
            }
        })

        val backButton = findViewById<View>(R.id.iv_back) as AppCompatImageView
        // Same result as system back: the adapter's list and totalValue, but only when the
        // allocation is valid.
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isAllocationValid()) {
                    val intent = Intent().apply {
                        putParcelableArrayListExtra("Updated_Stock", genieCollectionStockLists)
                        putExtra(AppConstants.ACCESSOR.totalValueKey, totalValue)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    preferenceHelper.saveMultiflowStockItems(genieCollectionStockLists)
                    finish()
                }
            }
        })
    }

    /**
     * The percentage is truncated before comparing, e.g. "100.7" becomes 100 and passes while
     * "101.2" becomes 101 and fails; text that does not parse counts as 0.
     */
    private fun isAllocationValid(): Boolean {
        return if ((allocationPercent.toDoubleOrNull() ?: 0.0).toInt() > 100) {
            showErrorSnackbar("Allocation should be less than 100", null)
            false
        } else {
            true
        }
    }

    private fun setupToolbar() {
        // Toolbar navigation goes to ToolbarBackListener, not to onBackPressed.
        val toolbar = childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar
        toolbar.setNavigationOnClickListener(ToolbarBackListener)
    }

    /**
     * super is not called; with an invalid allocation the screen stays open and shows the
     * snackbar.
     */
    override fun onBackPressed() {
        if (isAllocationValid()) {
            val intent = Intent().apply {
                putParcelableArrayListExtra("Updated_Stock", genieCollectionStockLists)
                putExtra(AppConstants.ACCESSOR.totalValueKey, totalValue)
            }
            setResult(Activity.RESULT_OK, intent)
            preferenceHelper.saveMultiflowStockItems(genieCollectionStockLists)
            finish()
        }
    }

    /**
     * Only a successful SDK result goes on to the server update; each known error code gets its
     * own toast.
     */
    private fun triggerPriroviaTransaction(transactionJwt: String) {
        try {
            PriroviaGatewaySdk.triggerTransaction(this, transactionJwt, object : TransactionResponseListener {
                override fun onSuccess(transactionResult: TransactionResult) {

                    transactionData = transactionResult.data.toString()

                    if (transactionResult.success) {
                        updateTransactionRequest(transactionData)
                    }

                    if (transactionResult.success == false) {
                        if (transactionResult.error == "user_cancelled") {
                            this@MultiFlowLiveStocksActivity.showLongToast("Transaction Cancelled By User")
                        } else if (transactionResult.error == "transaction_expired") {
                            this@MultiFlowLiveStocksActivity.showLongToast("Transaction Session Expired. Please try again.")
                        } else if (transactionResult.error == "market_closed") {
                            this@MultiFlowLiveStocksActivity.showLongToast("Market is closed")
                        } else this@MultiFlowLiveStocksActivity.showLongToast("Something went wrong. Please try again.")
                    }

                }

                override fun onError(code: Int, errorMessage: String) {
                    this@MultiFlowLiveStocksActivity.showLongToast("Something went wrong. Please try again.")
                }
            })
        } catch (e: Exception) {
            // Catches only exceptions thrown while starting the transaction; failures reported
            // later arrive through onError.
            LogUtils.logMessage(e.message)
            showLongToast("Something went wrong. Please try again.")
            e.printStackTrace()
        }
    }

    /**
     * The update request needs a non-empty triggerToken, but the observer is registered either
     * way.
     */
    private fun updateTransactionRequest(transactionData: String) {
        if (!TextUtils.isEmpty(triggerToken)) {
            viewModel.updatePriroViaTransaction(UpdatePriroViaTransactionRequest(transactionData, "ANDROID", triggerToken))
        }
        observeTransactionStatus()
    }

    private fun observeTransactionStatus() {
        viewModel.getUpdateState().observe(this, Observer { responseWrapper ->
            when (responseWrapper.status) {
                ResourceStatus.SUCCESS -> {
                    // Moves on only when the server sends a non-empty message; a success without
                    // one leaves the screen open.
                    if (!TextUtils.isEmpty(responseWrapper.data?.message)) {
                        val message = responseWrapper.data?.message!!
                        showLongToast(message)
                        proceedAfterSubmit()
                    }
                }

                ResourceStatus.ERROR -> {
                    responseWrapper?.message?.let { showLongToast(it) }
                }
                else -> {}
            }
        })
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            else -> {}
        }
    }

    /**
     * E.g. totalMfValue 40000, lumpsum 10000 and cashInHandValue 45000 give totalInvested 50000,
     * which raises totalValue and cashInHandValue to 50000 and the percentage to 20; with
     * cashInHandValue 80000 the value stays and the percentage is 12.5.
     */
    private fun refreshReturns() {
        val allocationAmountView = findViewById<View>(R.id.text_total_amount_lumpsum) as AppCompatTextView
        val allocationPercentageView = findViewById<View>(R.id.text_avg_return) as AppCompatTextView
        totalAmountText = NumberFormatUtils.removeCommas(allocationAmountView.text.toString())
        // Relies on the displayed total being only digits once commas are removed; otherwise
        // toLong throws.
        lumpSum = totalAmountText.toLong()
        totalInvested = stockModel.totalMfValue + lumpSum

        if (totalValue < totalInvested) {
            totalValue = totalInvested
            stockModel.cashInHandValue = totalValue
            // Long totalValue is widened to Double, so the division keeps fractions.
            val percentage = totalAmountText.toDouble() / totalValue * 100
            allocationPercent = percentage.toString()
            // The label shows formatted text with commas removed, while allocationPercent keeps
            // the unrounded value for validation.
            allocationPercentageView.text = "${NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(percentage.toString()))}%"
        } else {
            totalValue = stockModel.cashInHandValue
            val percentage = totalAmountText.toDouble() / totalValue * 100
            allocationPercent = percentage.toString()
            allocationPercentageView.text = "${NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(percentage.toString()))}%"
        }
    }
}
