/*
 * Shows a paged list of active stocks for the BSE or NSI exchange. Each page request goes through
 * the view model, and the `getStocks` observer appends the results to the adapter. `pageOffset` is
 * reset on resume, on pull-to-refresh and on an exchange switch. It advances by one for each
 * non-empty page that arrives. Tapping a row bundles the stock's ticker and both RIC forms and
 * opens the stock detail screen.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.GainStocksAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.ActiveStocksViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_active_stocks_tab.*

class ActiveStocksFragment : BaseFragment<ActiveStocksViewModel>(){

    // Created in setupAdapter; onResume, the refresh listener and both observers use it, so it
    // must be built before any of them run.
    lateinit var mActiveStocksAdapter: GainStocksAdapter

    // Index of the next page to request, not a row count. After two non-empty pages have arrived
    // it is 2, so the next scroll asks for page 2 with size 20.
    var pageOffset = 0

    // Holds "BSE" or "NSI" and is passed to the detail screen under the switch key.
    var exchange = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_active_stocks_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeStocks()
        observeExchange()

    }

    // Reloads from page 0 each time the fragment is shown. Any exchange other than "BSE" falls
    // back to "NSI". Inside run the plain `exchange` is looked up on the activity first, so the
    // fragment's field is set through the `this@ActiveStocksFragment` label.
    override fun onResume() {
        super.onResume()
        pageOffset = 0
        mActiveStocksAdapter.clearItems()
        ViewUtils.makeViewsGone(text_no_data)
        (activity as ViewAllStocksActivity).run {
            if (exchange == "BSE") {
                this@ActiveStocksFragment.exchange = "BSE"
                this@ActiveStocksFragment.viewModel.loadStocks("BSE", pageOffset, 20)
            } else {
                this@ActiveStocksFragment.exchange = "NSI"
                this@ActiveStocksFragment.viewModel.loadStocks("NSI", pageOffset, 20)
            }
        }
    }

    override fun initView() {
        setupAdapter()
        setupScrollListener()

        // Picks spinner colours for the theme names "DarkTheme" and "LightTheme"; any other name
        // gets the dark dot on the game gradient.
        if(preferenceHelper.getThemeName() == "DarkTheme"){
            swipe_active_stocks.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_active_stocks.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorDarkGradientEnd))
        }else if(preferenceHelper.getThemeName() == "LightTheme"){
            swipe_active_stocks.setColorSchemeResources(R.color.colorSelectedDot)
            swipe_active_stocks.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorGradientEnd))
        }else{
            swipe_active_stocks.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_active_stocks.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorGameGradientEnd))
        }


        swipe_active_stocks.setOnRefreshListener {
            // The spinner is hidden at once rather than when the reload finishes.
            swipe_active_stocks.isRefreshing = false
            pageOffset = 0
            mActiveStocksAdapter.clearItems()
            (activity as ViewAllStocksActivity).run {
                if (exchange == "BSE") {
                    this@ActiveStocksFragment.exchange = "BSE"
                    this@ActiveStocksFragment.viewModel.loadStocks("BSE", pageOffset, 20)
                } else {
                    this@ActiveStocksFragment.exchange = "NSI"
                    this@ActiveStocksFragment.viewModel.loadStocks("NSI", pageOffset, 20)
                }
            }
        }
    }

    private fun setupScrollListener() {
        rv_active_stocks_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //check for scroll down
                if (dy > 0) {
                    // Requests the next page only when the list is moving down and cannot scroll
                    // further, which means the last row is in view.
                    if (!rv_active_stocks_list.canScrollVertically(1)) {
                        (activity as ViewAllStocksActivity).run {
                            if (exchange == "BSE") {
                                this@ActiveStocksFragment.exchange = "BSE"
                                this@ActiveStocksFragment.viewModel.loadStocks("BSE", pageOffset, 20)
                            } else {
                                this@ActiveStocksFragment.exchange = "NSI"
                                this@ActiveStocksFragment.viewModel.loadStocks("NSI", pageOffset, 20)
                            }
                        }
                    }
                }
            }
        })
    }

    fun setupAdapter() {
        rv_active_stocks_list.layoutManager = LinearLayoutManager(rv_active_stocks_list.context, RecyclerView.VERTICAL, false)
        mActiveStocksAdapter = GainStocksAdapter(rv_active_stocks_list.context) { stockData, _ ->
            if (!stockData.tickerId.isNullOrEmpty() && !TextUtils.isEmpty(stockData.tickerId)) {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val assetItem = AssetItem()
                // Keep both the BSE (.BO) and NSE (.NS) form of the stock's RIC
                if (stockData.ric?.endsWith("BO") == true) {
                    assetItem.setCategory(stockData.ric)
                    assetItem.setAmount(stockData.ric?.replace(".BO", ".NS"))
                } else {
                    assetItem.setAmount(stockData.ric)
                    assetItem.setCategory(stockData.ric?.replace(".NS", ".BO"))
                }
                assetItem.title = stockData.tickerId
                assetItem.subtitle = stockData.exchangeType
                bundle.putSerializable("StockDetails", assetItem)
                bundle.putString(AppConstants.ACCESSOR.switchKey,exchange)
                navigator.openStockDetail(
                    fragmentContext,
                    bundle)
            }
        }
        rv_active_stocks_list.adapter = mActiveStocksAdapter
    }

    private fun observeExchange() {
        // Starts the view model's switch watching before the switch status is observed.
        viewModel.observeSwitch()

        viewModel.getSwitchStatus().observe(this, Observer {
            // The list is cleared and the offset reset for every switch value. Only "NSE" (mapped
            // to "NSI") and "BSE" trigger a new load, so any other value leaves the list empty.
            mActiveStocksAdapter.clearItems()
            pageOffset = 0
            if (it.data == "NSE") {
                exchange = "NSI"
                viewModel.loadStocks("NSI",pageOffset, 20)
            } else if (it.data == "BSE") {
                exchange = "BSE"
                viewModel.loadStocks("BSE",pageOffset, 20)
            }
        })
    }


    private fun observeStocks() {
        viewModel.getStocks().observe(this, Observer {
            val responseResult = it.data
            // A null or empty page leaves pageOffset unchanged, so the next scroll asks for the
            // same page again.
            if (responseResult != null && responseResult.size > 0) {
                pageOffset++
                // Adding data to recycler view
                mActiveStocksAdapter.addItems(responseResult as ArrayList<MarketStockItem>)
                if (mActiveStocksAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(text_no_data)
                } else {
                    ViewUtils.makeViewsGone(text_no_data)
                }
            } else {
                // The no-data text appears only when nothing has been loaded at all; an empty
                // later page keeps the existing rows showing.
                if (mActiveStocksAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(text_no_data)
                } else {
                    ViewUtils.makeViewsGone(text_no_data)
                }
            }
        })
    }


}
