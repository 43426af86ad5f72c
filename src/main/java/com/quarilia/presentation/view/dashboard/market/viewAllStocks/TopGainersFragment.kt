/*
 * Shows a paged list of top-gaining stocks for one exchange, loading 20 items per request through
 * the view model. A fresh first page is requested from onResume, pull-to-refresh and the exchange
 * switch, each of which first resets pageOffset to 0 and clears the adapter. Scrolling to the
 * bottom requests the page at the current pageOffset. The summary observer appends each non-empty
 * result and increments pageOffset, which is what moves paging forward. Tapping a row opens stock
 * detail with both exchange tickers, and the hosting activity must be ViewAllStocksActivity
 * because its exchange is read through a cast.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.adapter.GainerListAdapter
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.GainersLosersViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

class TopGainersFragment : BaseFragment<GainersLosersViewModel>() {

    /**
     * Assigned only in setupRecyclerView, so any observer or onResume call that reaches it before
     * initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mTopGainersLosersAdapter: GainerListAdapter
    /**
     * Counts pages already appended and is sent as the page argument of loadStocks; after two
     * non-empty responses it is 2, so the next scroll asks for page 2.
     */
    var pageOffset = 0
    /**
     * Exchange code of the latest request, also passed to the detail screen; a selection of "NSE"
     * is sent as "NSI", while "BSE" is sent unchanged.
     */
    var exchange = ""

    override fun getLayoutId(): Int = R.layout.fragment_top_gainers

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers use the fragment as lifecycle owner, so they are registered once per
        // fragment instance rather than per view.
        observeStocks()
        observeExchange()
    }

    private fun observeExchange() {
        viewModel.observeSwitch()
        // A switch value other than "NSE" or "BSE" still clears the list but loads nothing,
        // leaving the previous exchange value in place.
        viewModel.getSwitchStatus().observe(this) {
            pageOffset = 0
            mTopGainersLosersAdapter.clearItems()
            pageOffset = 0
            if (it.data == "NSE") {
                exchange = "NSI"
                viewModel.loadStocks(exchange, pageOffset, 20)
            } else if (it.data == "BSE") {
                exchange = "BSE"
                viewModel.loadStocks(exchange, pageOffset, 20)
            }
        }
    }

    private fun observeStocks() {
        viewModel.getSummary().observe(this) {
            val list = it.data?.topGainerModel
            // Only a non-empty result advances pageOffset; a null or empty result leaves it
            // unchanged, so the next bottom scroll asks for the same page again.
            if ((list?.size ?: 0) > 0) {
                pageOffset++
                mTopGainersLosersAdapter.addItems(list as ArrayList<MarketStockItem>)
                if (mTopGainersLosersAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
                } else {
                    ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
                }
            } else {
                // An empty response shows the no-data text only when nothing has been loaded
                // earlier, so reaching the end of a populated list keeps the rows visible.
                if (mTopGainersLosersAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
                } else {
                    ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageOffset = 0
        mTopGainersLosersAdapter.clearItems()
        // The no-data text stays hidden until the response decides whether it is needed.
        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(R.id.text_no_data))
        // Any activity exchange other than "BSE", including an empty one, falls back to "NSI".
        if ((activity as ViewAllStocksActivity).exchange == "BSE") {
            exchange = "BSE"
            viewModel.loadStocks(exchange, pageOffset, 20)
        } else {
            exchange = "NSI"
            viewModel.loadStocks(exchange, pageOffset, 20)
        }
    }

    override fun initView() {
        setupRecyclerView()
        setupScrollLoading()
        // Only the spinner colours depend on the theme; an unrecognised theme name gets the dark
        // dot colour with the game gradient background.
        if (preferenceHelper.getThemeName() == "DarkTheme") {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_gainers).apply {
                setColorSchemeResources(R.color.colorDarkSelectedDot)
                setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        getFragmentContext()!!,
                        R.color.colorDarkGradientEnd
                    )
                )
            }
        } else if (preferenceHelper.getThemeName() == "LightTheme") {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_gainers).apply {
                setColorSchemeResources(R.color.colorSelectedDot)
                setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        getFragmentContext()!!,
                        R.color.colorGradientEnd
                    )
                )
            }
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_gainers).apply {
                setColorSchemeResources(R.color.colorDarkSelectedDot)
                setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        getFragmentContext()!!,
                        R.color.colorGameGradientEnd
                    )
                )
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_gainers).apply {
            setOnRefreshListener {
                // The spinner is dismissed at once instead of waiting for the load, so it gives no
                // sign that a request is in progress.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_top_gainers).isRefreshing =
                    false
                pageOffset = 0
                mTopGainersLosersAdapter.clearItems()
                if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                    exchange = "BSE"
                    viewModel.loadStocks(exchange, pageOffset, 20)
                } else {
                    exchange = "NSI"
                    viewModel.loadStocks(exchange, pageOffset, 20)
                }
            }
        }
    }

    fun setupRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mTopGainersLosersAdapter = GainerListAdapter(context) { item, _ ->
                if (item.tickerId != null && !TextUtils.isEmpty(item.tickerId)) {
                    val bundle = Bundle()
                    bundle.putString("From", "active_stocks")
                    val assetItem = AssetListResponse.AssetItem()
                    // Fill in both the BSE and the NSE ticker from whichever one the item has
                    if (item.ric != null && item.ric!!.endsWith("BO")) {
                        assetItem.setCategory(item.ric)
                        assetItem.setAmount(item.ric!!.replace(
                            ".BO",
                            ".NS",
                            false
                        ))
                    } else {
                        assetItem.setAmount(item.ric)
                        assetItem.setCategory(item.ric?.replace(
                            ".NS",
                            ".BO",
                            false
                        ))
                    }
                    assetItem.title = item.tickerId
                    assetItem.subtitle = item.exchangeType
                    // The asset travels as a Serializable, so AssetItem must stay serializable.
                    bundle.putSerializable("StockDetails", assetItem)
                    bundle.putString(
                        AppConstants.exchange,
                        exchange
                    )
                    getNavigator().openStockDetail(getFragmentContext(), bundle)
                }
            }
            adapter = mTopGainersLosersAdapter
        }
    }

    private fun setupScrollLoading() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Fires when the user scrolls down while the list can no longer move further
                    // down, meaning the last row is reached. Each such event requests the page at
                    // pageOffset until a response increments it.
                    if (dy > 0 && !requireView().findViewById<RecyclerView>(R.id.recyclerView).canScrollVertically(
                            1
                        )
                    ) {
                        if ((activity as ViewAllStocksActivity).exchange == "BSE") {
                            exchange = "BSE"
                            viewModel.loadStocks(
                                exchange,
                                pageOffset,
                                20
                            )
                        } else {
                            exchange = "NSI"
                            viewModel.loadStocks(
                                exchange,
                                pageOffset,
                                20
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Only delegates to the base class; the adapter and listeners are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
