/*
 * Shows a list of mutual funds from the market feed, ten per request, and separately collects
 * portfolio entries for the current user. onCreate sends the first fund request and, when a user
 * id is stored, a portfolio request, then registers one observer for each result. initView builds
 * the list and adds a scroll listener that asks for the next page once the bottom is reached. The
 * isLoadingPage flag is shared by the scroll listener, the holdings observer and hideLoading, so a
 * new page is not requested while one is still pending. The page counter moves only when a
 * non-empty page of funds arrives.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.TopGainersAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundHoldingsViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

class ViewAllMfsFragment : BaseFragment<MutualFundHoldingsViewModel>() {
    lateinit var mPercentageAdapter: TopGainersAdapter
    /**
     * Receives copies that carry only currency and tradeCount. Entries are appended on each
     * successful portfolio delivery and are not cleared here.
     */
    val selectedItems = ArrayList<PortfolioListResponse.Portfolio>()
    var stockItems = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Zero-based index of the next page to request; only observeMarketAll advances it.
     */
    var page = 0
    private var isLoadingPage = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_view_all_mfs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup observers and initial load
        loadInitialData()
        // The observers are registered after the requests are sent. LiveData hands its latest
        // value to a new observer once the owner is active, so a response that is already posted
        // is still seen.
        observeMarketAll()
        observePortfolio()
    }

    override fun initView() {
        setupRecyclerView()
        setupScrollPaging()
    }

    fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_view_all_mfs)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The detail screen receives only the fund name and id, and is opened with Type set to
        // "Sell".
        mPercentageAdapter = TopGainersAdapter(recyclerView.context) { item ->
            val bundle = Bundle()
            val stock = MutualFundSearchModel()
            stock.schemeName = item.mfName
            stock.fundId = item.mfMasterId
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", stock)
            navigator.openMutualFundsDetail(activity, bundle)
        }
        recyclerView.adapter = mPercentageAdapter
    }

    private fun setupScrollPaging() {
        // This finds the same RecyclerView that setupRecyclerView configured, which initView sets
        // up first.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_view_all_mfs)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Upward scrolls and callbacks with no vertical movement never trigger paging.
                if (dy > 0) {
                    // Fires on every downward scroll event while the last row is showing; a new
                    // page is requested only when no page request is still pending.
                    if (!recyclerView.canScrollVertically(1) && !isLoadingPage) {
                        isLoadingPage = true
                        // The request uses the current page and does not advance it. For example,
                        // page 3 is requested again on later scrolls until a non-empty response
                        // moves the counter to 4.
                        viewModel.loadMarketFunds(
                            MFMarketAllRequest("return", page, 10, "all")
                        )
                    }
                }
            }
        })
    }

    private fun loadInitialData() {
        // Load market funds
        isLoadingPage = true
        viewModel.loadMarketFunds(
            MFMarketAllRequest("return", page, 10, "all")
        )

        // Load portfolio if available
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.loadPortfolioSummary(
                GetUserPortfolioRequest(
                    preferenceHelper.userId.toInt()
                )
            )
        }
    }

    // A failed page request delivers no holdings; hiding its loader lets the next scroll retry.
    override fun hideLoading() {
        super.hideLoading()
        isLoadingPage = false
    }

    private fun observeMarketAll() {
        viewModel.getHoldings().observe(this) {
            // A LOADING status leaves the flag set, so the scroll listener keeps waiting.
            if (it.status == ResourceStatus.SUCCESS || it.status == ResourceStatus.ERROR) {
                isLoadingPage = false
            }
            // If page 0 returns 10 funds, page becomes 1 and the rows are appended. An empty list
            // leaves page unchanged, so each later bottom scroll asks for the same page again.
            if (it.data != null && it.data!!.isNotEmpty()) {
                page = page + 1
                // This cast assumes the holdings list is an ArrayList, and addItems appends to the
                // rows already shown.
                mPercentageAdapter.addItems(it.data as ArrayList<MfMarketAllModel>)
            }
        }
    }

    private fun observePortfolio() {
        viewModel.getPortfolioSummary().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // The double-bang throws if a successful response has no data or no portfolios
                    // list.
                    stockItems = it.data?.portfolios!!
                    // "Pro" users keep the entries whose quantity is 1, and all other users keep
                    // those whose quantity is 2.
                    if (preferenceHelper.getUserType() == "Pro") {
                        for (i in stockItems.indices) {
                            if (stockItems[i].quantity == 1) {
                                val portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = stockItems[i].currency
                                portfolio.tradeCount = stockItems[i].tradeCount
                                selectedItems.add(portfolio)
                            }
                        }
                    } else {
                        for (i in stockItems.indices) {
                            if (stockItems[i].quantity == 2) {
                                val portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = stockItems[i].currency
                                portfolio.tradeCount = stockItems[i].tradeCount
                                selectedItems.add(portfolio)
                            }
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    Logger.logInfo("Error")
                }

                else -> {}
            }
        }
    }
}
