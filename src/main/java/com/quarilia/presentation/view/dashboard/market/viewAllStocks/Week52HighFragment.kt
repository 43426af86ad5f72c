package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.WeekHighStocksAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.StockListViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Lists 52-week-high stocks for the exchange chosen in ViewAllStocksActivity, in pages of 20
 * appended to one adapter. It is the 52-week-low tab's twin: the same request and layout, reading
 * the high list of the response.
 */
class Week52HighFragment : BaseFragment<StockListViewModel>() {

    lateinit var mHighAdapter: WeekHighStocksAdapter
    /**
     * Pages received so far; it moves on only when a non-empty page arrives.
     */
    var pageOffset: Int = 0
    /**
     * The exchange code sent with each request: the NSE switch value maps to "NSI".
     */
    var exchange: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_active_52_wk_low_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeStockList()
        observeSwitch()
    }

    private fun observeStockList() {
        viewModel.getItems().observe(this, Observer { resource ->
            resource.data?.high52WeekModel?.let {
                if (it.isNotEmpty()) {
                    pageOffset += 1
                    mHighAdapter.addItems(ArrayList(it))
                }
            }
            val textNoData = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)
            if (mHighAdapter.itemCount == 0) ViewUtils.makeViewsVisible(textNoData) else ViewUtils.makeViewsGone(textNoData)
        })
    }

    private fun observeSwitch() {
        viewModel.observeSwitch()
        viewModel.getSwitchStatus().observe(this, Observer { s ->
            if (s.data == "NSE" || s.data == "BSE") reload(s.data)
        })
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
        reload((activity as ViewAllStocksActivity).exchange)
    }

    /**
     * Drops the loaded pages and asks for the first page of the given exchange ("BSE", anything
     * else is NSE).
     */
    private fun reload(selectedExchange: String?) {
        pageOffset = 0
        mHighAdapter.clearItems()
        exchange = if (selectedExchange == "BSE") "BSE" else "NSI"
        viewModel.loadItems(exchange, pageOffset, 20, false)
    }

    override fun initView() {
        val rvAssetList = requireView().findViewById<RecyclerView>(R.id.rv_AssetsList52WK)
        rvAssetList.layoutManager = LinearLayoutManager(rvAssetList.context, LinearLayoutManager.VERTICAL, false)
        mHighAdapter = WeekHighStocksAdapter(rvAssetList.context) { item, _ ->
            if (!TextUtils.isEmpty(item.tickerId)) {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val assetItem = AssetListResponse.AssetItem()
                // Both the BSE (.BO) and the NSE (.NS) symbol of the stock go with it
                if (item.ric != null && item.ric!!.contains(".BO")) {
                    assetItem.setCategory(item.ric)
                    assetItem.setAmount(item.ric!!.replace(".BO", ".NS"))
                } else {
                    assetItem.setAmount(item.ric)
                    assetItem.setCategory(item.ric?.replace(".NS", ".BO"))
                }
                assetItem.title = item.tickerId
                assetItem.subtitle = item.exchangeType
                bundle.putSerializable("StockDetails", assetItem)
                bundle.putString(AppConstants.switchKey, exchange)
                navigator.openStockDetail(fragmentContext, bundle)
            }
        }
        rvAssetList.adapter = mHighAdapter
        rvAssetList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page is asked for once a downward scroll reaches the bottom
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    viewModel.loadItems(exchange, pageOffset, 20, false)
                }
            }
        })
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fragment_low)
        swipe.setOnRefreshListener {
            swipe.isRefreshing = false
            reload((activity as ViewAllStocksActivity).exchange)
        }
    }
}
