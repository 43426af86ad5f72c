/*
 * Shows a paged list of stocks at their 52-week low for the exchange chosen in the hosting
 * ViewAllStocksActivity, and opens a stock's detail screen when a row is tapped. Three events
 * restart the list from the first page of 20: onResume, a swipe refresh and an exchange switch
 * from the view model. Each of these clears the adapter, resets pageOffset to 0 and calls
 * loadItems. Scrolling to the bottom asks for the next page at the current pageOffset. The items
 * observer appends each non-empty page, moves pageOffset forward by one and shows or hides the
 * no-data text.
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
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.WeekLowStocksAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.StockListViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

class ActiveLowTabFragment() : BaseFragment<StockListViewModel>() {

    /**
     * Assigned only in setupRecyclerView, but the observers and onResume also use it, so reaching
     * them before initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mLowAdapter: WeekLowStocksAdapter
    /**
     * Counts the non-empty pages received since the last reset and is sent as the second loadItems
     * argument; for example, after two pages have arrived, the next request sends 2.
     */
    var pageOffset: Int = 0
    /**
     * The exchange code sent to loadItems and put into the detail bundle; NSE is sent as "NSI",
     * while BSE is sent unchanged.
     */
    var exchange: String = ""
    override fun getLayoutId(): Int = R.layout.fragment_active_52_wk_low_tab

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Logger.logInfo("Inside --> LowAttached")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers use the fragment, not its view, as lifecycle owner and are registered
        // once per fragment instance.
        observeStockList()
        observeSwitch()
        Logger.logInfo("Inside --> LowOnCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.logInfo("Inside --> Low")
    }

    private fun observeStockList() {
        viewModel.getItems().observe(this, Observer { resource ->

            resource.data?.low52WeekModel?.let {
                // An empty page neither adds rows nor advances pageOffset, so the next bottom
                // scroll asks for the same offset again.
                if (it.size > 0) {
                    pageOffset += 1
                    mLowAdapter.addItems(it as ArrayList)
                }
            }
            // requireView throws if the fragment has no view when the emission arrives.
            val textNoData = requireView()?.findViewById<View>(R.id.text_no_data) as AppCompatTextView

            // The check uses the adapter's total count, not just this page, so the no-data text
            // shows only when nothing has loaded since the last clear.
            if (mLowAdapter.itemCount == 0) {
                ViewUtils.makeViewsVisible(textNoData)
            } else {
                ViewUtils.makeViewsGone(textNoData)
            }

        })

    }

    private fun observeSwitch() {
        // The view model's switch tracking is started before the status LiveData is observed.
        viewModel.observeSwitch()
        viewModel.getSwitchStatus().observe(this, Observer { s ->
            mLowAdapter.clearItems()
            pageOffset = 0
            when {
                s.data == "NSE" -> {
                    exchange = "NSI"
                    viewModel.loadItems(exchange, pageOffset, 20, false)
                }
                s.data == "BSE" -> {
                    exchange = "BSE"
                    viewModel.loadItems(exchange, pageOffset, 20, false)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen discards the rows already paged in and reloads from offset 0;
        // any activity exchange other than "BSE" is treated as NSE.
        pageOffset = 0
        mLowAdapter.clearItems()
        val textNoData = requireView()?.findViewById<View>(R.id.text_no_data) as AppCompatTextView
        ViewUtils.makeViewsGone(textNoData)
        if ((activity as ViewAllStocksActivity).exchange == "BSE") {
            exchange = "BSE"
            viewModel.loadItems(exchange, pageOffset, 20, false)
        } else {
            exchange = "NSI"
            viewModel.loadItems(exchange, pageOffset, 20, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        setupRecyclerView()
        setupScrollPagination()

        // DarkTheme and the fallback branch use the same spinner colour but differ in background;
        // any theme name that is not recognised gets the fallback.
        if (preferenceHelper.getThemeName().equals("DarkTheme")) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low).apply {
                this.setColorSchemeResources(R.color.colorDarkSelectedDot)
                this.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorDarkGradientEnd))
            }
        } else if (preferenceHelper.getThemeName().equals("LightTheme")) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low).apply {
                this.setColorSchemeResources(R.color.colorSelectedDot)
                this.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorGradientEnd))
            }
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low).apply {
                this.setColorSchemeResources(R.color.colorDarkSelectedDot)
                this.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(fragmentContext!!, R.color.colorGameGradientEnd))
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low).setOnRefreshListener {

            // The spinner is hidden at once rather than when the data arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low).isRefreshing = false
            pageOffset = 0
            mLowAdapter.clearItems()

            if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                exchange = "BSE"
                viewModel.loadItems(exchange, pageOffset, 20, false)
            } else {
                exchange = "NSI"
                viewModel.loadItems(exchange, pageOffset, 20, false)
            }

        }
    }

    fun setupRecyclerView() {
        val rvAssetList = requireView().findViewById<RecyclerView>(R.id.rv_AssetsList52WK)
        val context = rvAssetList.context

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvAssetList.layoutManager = layoutManager
        mLowAdapter = WeekLowStocksAdapter(context) { item, _ ->
            if (item.tickerId != null && !TextUtils.isEmpty(item.tickerId)) {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val assetItem = AssetListResponse.AssetItem()

                // Store both the BSE (.BO) and the NSE (.NS) symbol of the stock
                if (item.ric != null && item!!.ric!!.contains(".BO")) {
                    assetItem.setCategory(item!!.ric)
                    assetItem.setAmount(item!!.ric!!.replace(".BO", ".NS"))
                } else {
                    assetItem.setAmount(item!!.ric)
                    assetItem.setCategory(item!!.ric?.replace(".NS", ".BO"))
                }

                assetItem.title = item!!.tickerId
                assetItem.subtitle = item!!.exchangeType
                bundle.putSerializable("StockDetails", assetItem)
                // The detail screen receives the list's current exchange code.
                bundle.putString(AppConstants.switchKey, exchange)
                navigator.openStockDetail(fragmentContext, bundle)
            }
        }
        rvAssetList.adapter = mLowAdapter
    }

    private fun setupScrollPagination() {
        val rvAssetList = requireView().findViewById<RecyclerView>(R.id.rv_AssetsList52WK)
        rvAssetList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Upward and horizontal-only scrolls never trigger a load.
                if (dy <= 0) return
                // Load the next page once the list reaches its bottom
                if (!requireView().findViewById<RecyclerView>(R.id.rv_AssetsList52WK).canScrollVertically(1)) {
                    if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                        exchange = "BSE"

                        viewModel.loadItems(exchange, pageOffset, 20, false)
                    } else {
                        exchange = "NSI"
                        viewModel.loadItems(exchange, pageOffset, 20, false)
                    }
                }
            }

        })
    }

}
