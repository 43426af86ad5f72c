/*
 * Shows a paged, pull-to-refresh list of top-losing stocks for the exchange selected in the
 * hosting ViewAllStocksActivity, and opens a stock's detail screen on tap. Three paths restart
 * loading. A resume, a swipe refresh and an exchange switch each set offset to 0, clear the
 * adapter and call loadStocks(exchange, offset, 20). Scrolling to the bottom requests the next
 * offset. The summary observer appends each non-empty result and advances offset. Both observers
 * use the lateinit adapter, so setupRecyclerView must have run before any LiveData emission
 * reaches them.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.GainerListAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.GainersLosersViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_top_losers.*

class TopLosersFragment : BaseFragment<GainersLosersViewModel>() {

    // Counts received pages, not items: it goes up by one per non-empty result. After two pages it
    // is 2, so the next request is loadStocks(exchange, 2, 20).
    var offset: Int = 0

    // Exchange code last sent to loadStocks, either "NSI" or "BSE". The click handler also passes
    // it to the detail screen.
    var exchange: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_top_losers
    }

    // Assigned in setupRecyclerView. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mTopLosersLosersAdapter: GainerListAdapter

    private fun observeExchange() {
        // observeSwitch is called before the switch LiveData is observed.
        viewModel.observeSwitch()
        viewModel.getSwitchStatus().observe(this, Observer {
            offset = 0
            mTopLosersLosersAdapter.clearItems()
            offset = 0
            // The switch reports "NSE", but the code sent to loading is "NSI". Any value other
            // than "NSE" or "BSE" clears the list and loads nothing.
            if (it.data == "NSE") {
                exchange = "NSI"
                viewModel.loadStocks(exchange, offset, 20)
            } else if (it.data == "BSE") {
                exchange = "BSE"
                viewModel.loadStocks(exchange, offset, 20)
            }
        })
    }

    private fun setupScrollListener() {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging; canScrollVertically(1) is false once
                // the list's bottom edge is reached.
                if (dy > 0) {
                    // Reached the bottom of the list: load the next page
                    if (!this@TopLosersFragment.recyclerView.canScrollVertically(1)) {


                        // The activity's exchange is read rather than the fragment's field, and
                        // any value other than "BSE" loads "NSI". The cast requires the host to be
                        // ViewAllStocksActivity.
                        if ((activity as ViewAllStocksActivity).exchange == "BSE") {

                            exchange = "BSE"
                            viewModel.loadStocks(exchange, offset, 20)

                        } else {

                            exchange = "NSI"
                            viewModel.loadStocks(exchange, offset, 20)
                        }
                    }
                }
            }
        })
    }

    // Each branch ends with the same rule: the no-data text is visible exactly when the adapter
    // holds no items after this result.
    private fun observeStocks() {
        viewModel.getSummary().observe(this, Observer {
            if (it.data != null) {
                if ((it.data.topLooserModel?.size ?: 0) > 0) {
                    // Offset advances only on a non-empty page. After a null or empty result it
                    // stays put, so the next bottom scroll asks for the same offset again.
                    offset++
                    mTopLosersLosersAdapter.addItems(it.data.topLooserModel as ArrayList<MarketStockItem>)
                    if (mTopLosersLosersAdapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(text_no_data)
                    } else {
                        ViewUtils.makeViewsGone(text_no_data)
                    }
                } else {
                    if (mTopLosersLosersAdapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(text_no_data)
                    } else {
                        ViewUtils.makeViewsGone(text_no_data)
                    }
                }
            } else {
                if (mTopLosersLosersAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(text_no_data)
                } else {
                    ViewUtils.makeViewsGone(text_no_data)
                }
            }

        })
    }

    // Observers are registered once, in onCreate, with the fragment as lifecycle owner. Later
    // reloads only trigger new loads and reuse these observers.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeStocks()
        observeExchange()
    }

    override fun onResume() {
        super.onResume()

        // Each resume drops every loaded page and restarts from offset 0. The no-data text stays
        // hidden until the first result decides it.
        offset = 0
        mTopLosersLosersAdapter.clearItems()
        ViewUtils.makeViewsGone(text_no_data)

        if ((activity as ViewAllStocksActivity).exchange == "BSE") {
            exchange = "BSE"
            viewModel.loadStocks(exchange, offset, 20)
        } else {
            exchange = "NSI"
            viewModel.loadStocks(exchange, offset, 20)
        }
    }

    // setupRecyclerView comes first, so the adapter exists before the refresh listener or any
    // observer uses it.
    override fun initView() {
        setupRecyclerView()
        setupScrollListener()
        if (preferenceHelper.themeName=="DarkTheme") {
            swipe_top_losers.setColorSchemeResources(
                    R.color.colorDarkSelectedDot)
            swipe_top_losers.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(requireContext(),R.color.colorDarkGradientEnd)
            )
        }else if (preferenceHelper.themeName=="LightTheme") {
            swipe_top_losers.setColorSchemeResources(
                    R.color.colorSelectedDot)
            swipe_top_losers.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(requireContext(),R.color.colorGradientEnd))
        }else {
            // A theme name that is neither "DarkTheme" nor "LightTheme" gets the dark dot colour
            // with the game gradient background.
            swipe_top_losers.setColorSchemeResources(
                    R.color.colorDarkSelectedDot)
            swipe_top_losers.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(requireContext(),R.color.colorGameGradientEnd)
            )
        }
        swipe_top_losers.setOnRefreshListener {
            // The spinner is hidden at once, before any data arrives.
            swipe_top_losers.isRefreshing = false
            offset = 0
            mTopLosersLosersAdapter.clearItems()
            if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                exchange = "BSE"
                viewModel.loadStocks(exchange, offset, 20)
            } else {
                exchange = "NSI"
                viewModel.loadStocks(exchange, offset, 20)
            }

        }
    }


    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

        mTopLosersLosersAdapter = GainerListAdapter(recyclerView.context, { it: MarketStockItem, _: View ->
            if (it.tickerId != null && !TextUtils.isEmpty(it.tickerId)) {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val selectedAsset = AssetListResponse.AssetItem()
                // A ric ending in ".BO" is treated as the BSE form. category keeps it and amount
                // gets the NSE form, e.g. "X.BO" gives amount "X.NS". Otherwise the ric is taken
                // as the NSE form, and category gets the ".BO" form.
                if (it.ric != null && it.ric!!.endsWith(".BO")) {
                    selectedAsset.setCategory(it.ric)
                    selectedAsset.setAmount(it.ric!!.replace(".BO", ".NS"))
                } else {
                    selectedAsset.setAmount(it.ric)
                    selectedAsset.setCategory(it.ric?.replace(".NS", ".BO"))
                }
                selectedAsset.title = it.tickerId
                selectedAsset.subtitle = it.exchangeType
                bundle.putSerializable("StockDetails", selectedAsset)
                // This is the fragment's last-loaded exchange code, not one taken from the tapped
                // item.
                bundle.putString(AppConstants.exchangeKey, exchange)
                navigator.openStockDetail(requireContext(), bundle)


            }
        })
        recyclerView.adapter = mTopLosersLosersAdapter
    }
}
