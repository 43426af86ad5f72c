/*
 * Drives a buy-in screen that shows the portfolios passed in the "BuyInLive" extra for allocation,
 * and sends each one's level and tradeCount once the levels add up to 100. A successful buy-in
 * result supplies the stocks and mutual funds, then opens a sheet listing the user's portfolios
 * whose quantity is 1, loaded at start through observePortfolio. Picking one with tradeCount above
 * zero asks for an amount; picking any other creates a new portfolio from the stocks and funds and
 * uses its returned id. Both paths end by handing the amount, an id, the stocks, the funds and
 * type 1 to the multi-flow allocation screen in one bundle.
 */
package com.quarilia.presentation.view.portfolio.multiflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GenieMultiFlowPortfolioDtoListItem
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet as InvestmentAmountBottomSheet
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.portfolio.multiflow.allocation.AllocationAdapter
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.showLongToast

class BuyInLiveActivity : BaseActivity<BuyInLiveViewModel>() {

    companion object {
        /**
         * The intent carries no extras, so a screen opened only through this keeps an empty
         * allocation list unless the caller adds a "BuyInLive" list.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BuyInLiveActivity::class.java)
        }
    }


    private var adapter: AllocationAdapter? = null
    /**
     * Set when a portfolio is picked in the selection sheet, and read by both branches of that
     * pick; reading it earlier throws because it is lateinit.
     */
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio
    /**
     * Written only from a creation result whose id is above zero, and sent on as
     * EXISTING_PORTFOLIO.
     */
    private var existingPortfolioId = 0
    private var allPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Stocks and mutualFunds are replaced on each successful buy-in result, then used both to
     * build a creation request and as parcelable lists for the next screen.
     */
    private var stocks = ArrayList<StocksItemModel>()
    private var mutualFunds = ArrayList<MutualFundItem>()
    /**
     * Full portfolio list from the last user portfolio load; no other method reads it.
     */
    var selectedPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Entries shown in the selection sheet; each is a new Portfolio holding only the currency and
     * tradeCount of a loaded portfolio whose quantity is 1.
     */
    val allocatedPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Holds amount text rather than a name: either the amount sheet's result or a creation
     * request's cashInHand. It is parsed as an Int when navigating.
     */
    private var selectedPortfolioName: String = ""

    override fun getLayoutId() = R.layout.activity_buy_in_live

    override fun onBackPressed() {
        // The result is set before the default back handling, so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        if (intent.hasExtra("BuyInLive")) {
            // The unchecked cast assumes the extra is a list of portfolios; without the extra the
            // list stays empty.
            allPortfolios = intent.getSerializableExtra("BuyInLive") as ArrayList<PortfolioListResponse.Portfolio>
        }
        // setupRecycler reads allPortfolios, so the extra must be read first.
        setupRecycler()
        loadPortfolio()

        this.findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
            setResult(RESULT_OK)
        }

        findViewById<AppCompatButton>(ViewIds.buyInLiveButton).setOnClickListener {
            // The adapter's current lists are checked, then mapped in order to level and
            // tradeCount pairs for the request.
            if (validateAllocations(adapter!!.portfolioLists)) {
                val buyInLiveRequest = BuyInLiveRequest().apply {
                    genieMultiFlowPortfolioDtoList = ArrayList()
                    adapter!!.portfolioLists.forEach {
                        genieMultiFlowPortfolioDtoList!!.add(GenieMultiFlowPortfolioDtoListItem(it.level, it.tradeCount))
                    }
                }
                viewModel.submitBuyIn(buyInLiveRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The buy-in result observer is registered once, here in onCreate, so each submit can open
        // the portfolio sheet.
        observeStocks()
        // Removes the stocks and mutual-fund completion flags and the stored multi-flow items each
        // time this screen is created.
        preferenceHelper.removeKey(AppConstants.PrefKeys.stocksCompleted)
        preferenceHelper.removeKey(AppConstants.PrefKeys.mfCompleted)
        preferenceHelper.removeKey(AppConstants.PrefKeys.multiflowMfItem)
        preferenceHelper.removeKey(AppConstants.PrefKeys.multiflowStockItem)
    }

    private fun setupRecycler() {
        with(this.findViewById<RecyclerView>(ViewIds.portfolioList)) {
            layoutManager = LinearLayoutManager(activityContext)
            // The adapter is kept in the field too, because the buy button reads it through
            // adapter!!.
            adapter = AllocationAdapter(this.context).also { this@BuyInLiveActivity.adapter = it }
            this@BuyInLiveActivity.adapter!!.updateLists(allPortfolios)
        }
    }

    private fun showPortfolioSheet() {
        SelectPortfolioSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {
                selectedPortfolio = data as PortfolioListResponse.Portfolio
                // A tradeCount above zero goes to the amount sheet; zero or less goes to creating
                // a new portfolio.
                if (selectedPortfolio.tradeCount > 0) {
                    InvestmentAmountBottomSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            selectedPortfolioName = data.toString()
                            val nextFlowDataBundle = Bundle()
                            // The selected portfolio's tradeCount is sent under
                            // EXISTING_PORTFOLIO.
                            nextFlowDataBundle.putInt("EXISTING_PORTFOLIO", selectedPortfolio.tradeCount)
                            nextFlowDataBundle.putInt(
                                "10000000",
                                NumberFormatUtils.removeCommas(selectedPortfolioName).toInt()
                            )
                            nextFlowDataBundle.putParcelableArrayList("multiflow_get_stocks_data", stocks)
                            nextFlowDataBundle.putParcelableArrayList("multiflow_get_mf_data", mutualFunds)
                            nextFlowDataBundle.putInt("PORTFOLIO_TYPE_ID", 1)
                            navigator.openMultiFlowAllocation(
                                activityContext,
                                nextFlowDataBundle,
                            )
                        }
                    }).show(supportFragmentManager, "")
                } else {
                    CreatePlayfolioBottomSheet.newInstance(1, object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is CreatePortfolioRequest) {
                                val item = data
                                item.currentGamingMode = false
                                item.mutual_funds = buildMutualFundRequests()
                                item.stocks = buildStockRequests()
                                item.portfolioTypeId = 1
                                // The amount moves from cashInHand into selectedPortfolioName and
                                // the request is sent with an empty cashInHand; the amount is used
                                // only later, when navigating.
                                selectedPortfolioName = item.cashInHand
                                item.cashInHand = ""
                                viewModel.createPortfolio(item)
                                // Called after every creation request; the guard in
                                // observeCreation keeps a single observer, so one result navigates
                                // once.
                                observeCreation()
                            }
                        }
                    }).show(supportFragmentManager, "")
                }
            }
        }, allocatedPortfolios, 1).show(supportFragmentManager, "")
    }

    private fun buildMutualFundRequests(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val list = java.util.ArrayList<CreatePortfolioRequest.MutualFund>()
        mutualFunds.forEach {
            list.add(
                CreatePortfolioRequest.MutualFund().apply {
                    // A null price becomes an empty string.
                    Price = it.price ?: ""
                    mutualFundsId = "${it.itemId}"
                    // Each fund gets the current timestamp, parsed and reformatted with the same
                    // pattern.
                    transactionDate = DateFormatUtils.formatDate(
                        DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                },
            )
        }
        return list
    }

    private fun buildStockRequests(): ArrayList<CreatePortfolioRequest.Stock> {
        val list = java.util.ArrayList<CreatePortfolioRequest.Stock>()
        stocks.forEach {
            list.add(
                CreatePortfolioRequest.Stock().apply {
                    Price = it.price ?: ""
                    // A null quantity becomes 0 and a null tickerId an empty string.
                    Qty = it.qty ?: 0
                    tickerId = it.tickerId ?: ""
                    transactionDate = DateFormatUtils.formatDate(
                        DateFormatUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", DateFormatUtils.getCurrentTimestamp()),
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                },
            )
        }
        Logger.logDebug("Stocks --> ${list.size}")
        return list
    }

    private fun loadPortfolio() {
        // With an empty userId nothing is loaded or observed, so allocatedPortfolios stays empty.
        // A userId that is not numeric makes toInt throw.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            val loginId = preferenceHelper.userId.toInt()
            viewModel.loadUserPortfolio(GetUserPortfolioRequest(loginId))
            observePortfolio()
        }
    }

    private fun observeStocks() {
        viewModel.portfolioStates.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // Each success replaces both lists with the response's sections and funds.
                    stocks = it.data?.sections as java.util.ArrayList<StocksItemModel>
                    mutualFunds = it.data?.funds as java.util.ArrayList<MutualFundItem>
                    // The sheet opens when at least one list is non-empty; only when both are
                    // empty does the snackbar show.
                    if (stocks.size <= 0 && mutualFunds.size <= 0) {
                        showErrorSnackbar("No stocks and mutual funds found in selected portfolios", null)
                    } else {
                        showPortfolioSheet()
                    }
                }
                else -> {}
            }
        })
    }

    private fun validateAllocations(list: ArrayList<PortfolioListResponse.Portfolio>): Boolean {
        // The levels must sum to exactly 100: 60 and 40 passes, while 60 and 30 shows the snackbar
        // and returns false.
        return if (list.sumOf { it.level } == 100)
            true
        else {
            showErrorSnackbar("Total Portfolio Allocations should be equal to 100", null)
            false
        }
    }

    private fun observePortfolio() {
        viewModel.stocksResults.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // The view model posts here only when portfolios is non-null, so the !! holds
                    // for values it sets.
                    selectedPortfolios = it.data?.portfolios!!
                    for (i in 0 until selectedPortfolios.size) {
                        // Only portfolios whose quantity is 1 are offered in the selection sheet.
                        if (selectedPortfolios[i].quantity == 1) {
                            allocatedPortfolios.add(PortfolioListResponse.Portfolio().apply {
                                selectedPortfolios[i].let {
                                    currency = it.currency
                                    tradeCount = it.tradeCount
                                }
                            })
                        }
                    }
                }
                else -> {}
            }
        })
    }


    private fun observeCreation() {
        // An observer left from an earlier request is reused instead of adding another.
        if (viewModel.creationResults.hasObservers()) return
        viewModel.creationResults.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.portfolioId?.let { returnedId ->
                        if (returnedId > 0) {
                            existingPortfolioId = returnedId
                            val nextFlowDataBundle = Bundle()
                            nextFlowDataBundle.putInt("EXISTING_PORTFOLIO", existingPortfolioId)
                            nextFlowDataBundle.putInt(
                                "10000000",
                                NumberFormatUtils.removeCommas(selectedPortfolioName).toInt()
                            )
                            nextFlowDataBundle.putParcelableArrayList("multiflow_get_stocks_data", stocks)
                            nextFlowDataBundle.putParcelableArrayList("multiflow_get_mf_data", mutualFunds)
                            nextFlowDataBundle.putInt("PORTFOLIO_TYPE_ID", 1)
                            navigator.openMultiFlowAllocation(
                                this@BuyInLiveActivity,
                                nextFlowDataBundle,
                            )
                        }
                    }
                }
                Status.ERROR -> {
                    // The 409 conflict posted by the view model lands here with its message.
                    this@BuyInLiveActivity.showLongToast(it.message.toString())
                }
                else -> {}
            }
        })
    }
}
