/*
 * Shows a paged, pull-to-refresh list of stocks for one exchange, loaded through
 * TopStocksViewModel in pages of 20. Each request goes out with the current pageOffset, and the
 * stocks observer appends the page and advances pageOffset. An exchange switch, onResume and a
 * swipe refresh all clear the adapter and reload from page 0. Reaching the bottom of the list
 * loads the next page. Tapping a stock opens its detail screen with both its BSE and NSE codes.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.StockListAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.TopStocksViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * The casts to ViewAllStocksActivity require this fragment to be hosted by that activity, or they
 * throw ClassCastException.
 */
class ActivePriceShockerFragment : BaseFragment<TopStocksViewModel>() {
    /**
     * Counts non-empty pages received since the last reset, not items: after two 20-item pages it
     * is 2, so the next request is loadStocks(exchange, 2, 20).
     */
    var pageOffset = 0
    /**
     * Holds "NSI" or "BSE" once a load has run, and is passed on to the detail screen under the
     * switch key.
     */
    var exchange = ""
    private val gainersList = ArrayList<MarketStockItem>()

    /**
     * Assigned in setupRecyclerView; every observer, onResume and the refresh listener read it, so
     * it must be set before any of them run.
     */
    lateinit var mPriceShockerAdapter: StockListAdapter

    private fun observeExchangeSelection() {
        viewModel
            .observeSwitch()
        viewModel
            .getSwitchStatus()
            .observe(this, Observer<ResponseWrapper<String>> { data ->
                mPriceShockerAdapter.clearItems()
                pageOffset = 0
                // Any value other than "NSE" or "BSE" still clears the list and resets the offset
                // but starts no load.
                if (data.data.equals("NSE")) {
                    // NSE listings are requested under the "NSI" exchange code
                    exchange = "NSI"
                    viewModel
                        .loadStocks(exchange, pageOffset, 20)
                } else if (data.data.equals("BSE")) {
                    exchange = "BSE"
                    viewModel
                        .loadStocks(exchange, pageOffset, 20)
                }
            })
    }


    private fun setupScrollPagination() {
        // Pagination relies on pageOffset having been advanced by observeStockList, so each
        // bottom-of-list request asks for the page after the last one received.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_stocks).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    // canScrollVertically(1) is false only when the list cannot move further down,
                    // so the check fires at the bottom while scrolling downward.
                    if (!requireView().findViewById<RecyclerView>(ViewIds.recycler_stocks).canScrollVertically(1)) {
                        // The exchange is re-read from the host activity: "BSE" stays "BSE", and
                        // any other value maps to "NSI".
                        exchange = if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                            "BSE"
                        } else {
                            "NSI"
                        }
                        viewModel
                            .loadStocks(exchange, pageOffset, 20)
                    }
                }
            }
        })
    }

    private fun observeStockList() {
        viewModel
            .getStocks()
            .observe(this, Observer<ResponseWrapper<List<MarketStockItem>>> { stocksInfo ->
                if (stocksInfo.data != null && stocksInfo.data!!.size > 0) {
                    // A null or empty page leaves pageOffset unchanged. The cast below requires
                    // the returned list to be an ArrayList.
                    pageOffset++
                    val prionList = stocksInfo.data as ArrayList<MarketStockItem>
                    mPriceShockerAdapter.addItems(prionList)
                }
                val textNoData = requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data)

                // The no-data text depends on the adapter's total, so an empty later page keeps
                // the earlier rows visible and the text hidden.
                if (mPriceShockerAdapter.getItemCount() == 0) {
                    ViewUtils.makeViewsVisible(textNoData)
                } else {
                    ViewUtils.makeViewsGone(textNoData)
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.logInfo("Inside --> VolumeShockerAttached")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers use this fragment as lifecycle owner and are registered once per fragment
        // instance.
        observeStockList()
        observeExchangeSelection()

    }

    override fun onResume() {
        super.onResume()
        // Each resume discards the loaded pages and reloads page 0, so returning from the detail
        // screen starts the list over.
        pageOffset = 0
        mPriceShockerAdapter.clearItems()
        val textNoData = requireView().findViewById<AppCompatTextView>(ViewIds.text_no_data)
        ViewUtils.makeViewsGone(textNoData)
        exchange = if ((activity as ViewAllStocksActivity).exchange ==
            "BSE"
        ) {
            "BSE"
        } else {
            "NSI"
        }
        viewModel
            .loadStocks(exchange, pageOffset, 20)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.logInfo("Inside --> VolumeShocker")

    }

    override fun getLayoutId(): Int = R.layout.fragment_active_price_shocker_tab

    override fun initView() {
        setupRecyclerView()
        setupScrollPagination()

        // The theme name selects the spinner colours; a name other than "DarkTheme" or
        // "LightTheme" gets the dark spinner colour with the game gradient background.
        if (preferenceHelper.getThemeName() ==
            "DarkTheme"
        ) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price).setColorSchemeResources(R.color.colorDarkSelectedDot)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price)
                .setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getHostContext()!!, R.color.colorDarkGradientEnd))
        } else if (preferenceHelper.getThemeName() ==
            "LightTheme"
        ) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price).setColorSchemeResources(R.color.colorSelectedDot)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price)
                .setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getHostContext()!!, R.color.colorGradientEnd))
        } else {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price).setColorSchemeResources(R.color.colorDarkSelectedDot)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price)
                .setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getHostContext()!!, R.color.colorGameGradientEnd))
        }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The spinner is hidden straight away, so it does not track the reload that
                    // follows.
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_price).isRefreshing = false
                    pageOffset = 0
                    mPriceShockerAdapter.clearItems()
                    exchange = if ((activity as ViewAllStocksActivity).exchange == "BSE"
                    ) {
                        "BSE"
                    } else {
                        "NSI"
                    }
                    viewModel.loadStocks(exchange, pageOffset, 20)
                }
            }
        )
    }


    fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.recycler_stocks).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Taps on items whose tickerId is null or empty are ignored.
            mPriceShockerAdapter = StockListAdapter(context) { item, _ ->
                if (item.tickerId != null &&
                    !TextUtils.isEmpty(item.tickerId)
                ) {
                    val bundle = Bundle()
                    bundle.putString(
                        "From",
                        "active_stocks"
                    )
                    val stockData = AssetListResponse.AssetItem()
                    // Keep both the BSE (.BO) and the NSE (.NS) code of the stock
                    if (item.ric != null && item.ric!!.contains(".BO")) {
                        // For example, "XYZ.BO" gives category "XYZ.BO" and amount "XYZ.NS". In
                        // the else branch, "XYZ.NS" gives amount "XYZ.NS" and category "XYZ.BO",
                        // and a null ric leaves both null.
                        stockData.setCategory(item.ric)
                        stockData.setAmount(item.ric!!.replace(".BO", ".NS"))
                    } else {
                        stockData.setAmount(item.ric)
                        stockData.setCategory(item.ric?.replace(".NS", ".BO"))
                    }
                    // The title and subtitle carry the ticker and exchange type for the detail
                    // screen.
                    stockData.title = item.tickerId
                    stockData.subtitle = item.exchangeType
                    bundle.putSerializable(
                        "StockDetails",
                        stockData
                    )
                    // Passes the exchange field as last set by a load, which is "" if no load has
                    // run yet.
                    bundle.putString(
                        AppConstants.ACCESSOR.switchKey,
                        exchange
                    )
                    navigator.openStockDetail(getHostContext(), bundle)
                }
            }
            adapter = mPriceShockerAdapter

        }
    }
}
