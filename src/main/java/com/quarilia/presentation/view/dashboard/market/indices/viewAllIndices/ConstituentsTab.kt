/*
 * Shows an index's constituents as a paged list, loading ten items per request and appending each
 * non-empty result. initView reads the index and exchange code from the host
 * ViewAllIndicesActivity, resets paging, builds the list and requests page 0. The observer
 * registered in onCreate advances page and appends rows when data arrives. The scroll listener
 * requests another page only when page has moved past lastRequestedPage, so each page is asked for
 * once; swipe-to-refresh resets both counters and clears the rows. Tapping a row opens stock
 * detail for its symbol.
 */
package com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.ConstituentsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.indices.ConstituentsAdapter
import com.quarilia.presentation.view.dashboard.market.indices.IndicesConstituentsModel
import com.quarilia.presentation.view.utils.AppConstants.ACCESSOR
import kotlinx.android.synthetic.main.fragment_view_all_constituents.*

/**
 * Constituents tab shown when viewing all details of an index.
 */
class ConstituentsTab : BaseFragment<ViewAllIndicesViewModel>(){
    lateinit var constituentsAdapter: ConstituentsAdapter
    // Next page to request; only the observer advances it, and only on a non-empty response.
    var page = 0
    // Page last requested by scrolling; it equals page while that request is pending, which blocks
    // duplicates.
    var lastRequestedPage = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_view_all_constituents
    }

    // Copied from the host activity in initView and empty before that.
    var exchangeCode = ""
        private set

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.mgMarketConstituent, ConstituentsTab::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        observeConstituents()
    }

    override fun initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        exchangeCode = (activity as ViewAllIndicesActivity).exchangeCode
        // Resetting both counters to 0 means scrolling cannot fetch again until the first response
        // arrives and moves page to 1.
        page = 0
        lastRequestedPage = 0
        setupRecyclerView()
        viewModel.fetchConstituents(
            ConstituentsRequest((activity as ViewAllIndicesActivity).indiceDetail, page, 10)
        )
        // Only the exact names "DarkTheme" and "LightTheme" match; any other theme name, including
        // an empty one, uses the last branch.
        if (preferenceHelper.themeName == "DarkTheme") {
            swipe_constituents.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_constituents.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!, R.color.colorDarkGradientEnd
                )
            )
        } else if(preferenceHelper.themeName == "LightTheme"){
            swipe_constituents.setColorSchemeResources(R.color.colorSelectedDot)
            swipe_constituents.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!, R.color.colorGradientEnd
                )
            )
        }else{
            swipe_constituents.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_constituents.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context!!, R.color.colorGameGradientEnd
                )
            )
        }
        swipe_constituents.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The spinner is hidden at once, so no progress shows while page 0 reloads.
                    swipe_constituents.isRefreshing = false
                    page = 0
                    lastRequestedPage = 0
                    // Rows are cleared first so that the page 0 response replaces the list instead
                    // of being appended to it.
                    constituentsAdapter.clear()
                    viewModel.fetchConstituents(
                        ConstituentsRequest((activity as ViewAllIndicesActivity).indiceDetail, page, 10)
                    )
                }
            }
        )


        tv_clearbit_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("Clearbit","https://clearbit.com")
                // The web view receives a fixed address under the "Clearbit" key.
                navigator.openWebView(context, bundle)
            }
        })
    }

    private fun setupRecyclerView() {
        rv_constituents.layoutManager = LinearLayoutManager(rv_constituents.context)
        constituentsAdapter = ConstituentsAdapter(requireActivity(),{constituentsModel ->
            if (activity?.supportFragmentManager != null) {
                val bundle = Bundle()
                bundle.putString("From","active_stocks")
                // The item carries only the symbol as its title.
                val item = AssetListResponse.AssetItem()
                item.title = constituentsModel.symbol
                bundle.putSerializable("StockDetails", item)

                // Code "NSI" is passed on as "NSE"; any other code is passed on unchanged.
                if(exchangeCode == "NSI")
                  bundle.putString(ACCESSOR.switchKey,  "NSE")
                else
                    bundle.putString(ACCESSOR.switchKey,  exchangeCode)

                navigator.openStockDetail(context, bundle)
            }
        },true)
        rv_constituents.adapter = constituentsAdapter
        rv_constituents.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the list is scrolled to its end
                    if (dy > 0 && !rv_constituents.canScrollVertically(1) && lastRequestedPage != page) {
                        // This is set before the fetch, so scroll events that arrive while the
                        // request is pending already see the two values equal.
                        lastRequestedPage = page
                        viewModel.fetchConstituents(
                            ConstituentsRequest((activity as ViewAllIndicesActivity).indiceDetail, page, 10)
                        )
                             }
                }

            })
    }
    fun observeConstituents() {
        viewModel.constituentsLiveData.observe(this) { indicesConstituentsModelResponse ->
            val constituentResponse = indicesConstituentsModelResponse.data
            // A null or empty result leaves page unchanged, and since lastRequestedPage already
            // equals it, loading on scroll stops there.
            if (constituentResponse != null && !constituentResponse.isEmpty()) {
                page++
                constituentsAdapter.addItems(indicesConstituentsModelResponse.data as ArrayList<IndicesConstituentsModel>)
            }
        }
    }
}
