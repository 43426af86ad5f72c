package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.StockListAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.ViewAllStocksViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Lists volume-shocker stocks for the exchange chosen in ViewAllStocksActivity, in pages of 20
 * appended to one adapter. It is the price-shocker tab's twin on the volume-shocker list.
 */
class ActiveVolumeShockerFragment : BaseFragment<ViewAllStocksViewModel>() {

    lateinit var mVolumeShockerAdapter: StockListAdapter
    /**
     * Pages received so far; it moves on only when a non-empty page arrives.
     */
    var pageOffset = 0
    /**
     * The exchange code sent with each request: the NSE switch value maps to "NSI".
     */
    var exchange = ""

    override fun getLayoutId(): Int = R.layout.fragment_active_price_shocker_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getStockList().observe(this, Observer { stocks ->
            if (!stocks.data.isNullOrEmpty()) {
                pageOffset++
                mVolumeShockerAdapter.addItems(ArrayList(stocks.data!!))
            }
            val textNoData = requireView().findViewById<AppCompatTextView>(R.id.text_no_data)
            if (mVolumeShockerAdapter.itemCount == 0) ViewUtils.makeViewsVisible(textNoData) else ViewUtils.makeViewsGone(textNoData)
        })
        viewModel.observeSwitch()
        viewModel.getMessage().observe(this, Observer { switch ->
            if (switch.data == "NSE" || switch.data == "BSE") reload(switch.data)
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
        mVolumeShockerAdapter.clearItems()
        exchange = if (selectedExchange == "BSE") "BSE" else "NSI"
        viewModel.loadStocks(exchange, pageOffset, 20)
    }

    override fun initView() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_stocks)
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        mVolumeShockerAdapter = StockListAdapter(recycler.context) { item, _ ->
            if (!TextUtils.isEmpty(item.tickerId)) {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val stockData = AssetListResponse.AssetItem()
                // Both the BSE (.BO) and the NSE (.NS) code of the stock go with it
                if (item.ric != null && item.ric!!.contains(".BO")) {
                    stockData.setCategory(item.ric)
                    stockData.setAmount(item.ric!!.replace(".BO", ".NS"))
                } else {
                    stockData.setAmount(item.ric)
                    stockData.setCategory(item.ric?.replace(".NS", ".BO"))
                }
                stockData.title = item.tickerId
                stockData.subtitle = item.exchangeType
                bundle.putSerializable("StockDetails", stockData)
                bundle.putString(AppConstants.switchKey, exchange)
                navigator.openStockDetail(getHostContext(), bundle)
            }
        }
        recycler.adapter = mVolumeShockerAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page is asked for once a downward scroll reaches the bottom
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    viewModel.loadStocks(exchange, pageOffset, 20)
                }
            }
        })
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_price)
        swipe.setOnRefreshListener {
            swipe.isRefreshing = false
            reload((activity as ViewAllStocksActivity).exchange)
        }
    }
}
