/*
 * Shows a paged, pull-to-refresh list of an index's contributors inside ViewAllIndicesActivity,
 * and reads the index and exchange code from that activity. onCreate subscribes to the view
 * model's contributors LiveData. That observer appends each non-empty batch to the adapter and
 * advances page. initView resets paging, builds the list and requests page 0 with 20 items.
 * Scrolling to the bottom requests the next page at most once per page value. Tapping a row opens
 * stock detail with the row's symbol and the exchange code.
 */
package com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.ContributorsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.indices.ContributorsAdapter
import com.quarilia.presentation.view.dashboard.market.indices.IndicesContributorsModel
import com.quarilia.presentation.view.utils.AppConstants
import kotlinx.android.synthetic.main.fragment_view_all_contributors.*

class ContributorsTab : BaseFragment<ViewAllIndicesViewModel>() {
    lateinit var contributorsAdapter: ContributorsAdapter
    // Index of the next page to request. It rises only when a non-empty batch arrives, so an empty
    // response stops further scroll loading until a refresh.
    var page = 0
    // The last page requested from scrolling. While it equals page, a fetch is pending or the data
    // has ended, so scrolling sends nothing. Example: after the first batch page=1 and
    // lastLoadedPage=0. Reaching the bottom requests page 1 and sets lastLoadedPage=1, and later
    // scrolls do nothing until page becomes 2.
    var lastLoadedPage = 0
    // Holds the activity's exchangeCode, not indiceDetail, and is passed as the switch key when
    // opening stock detail.
    var indexSymbol = ""

    override fun getLayoutId() = R.layout.fragment_view_all_contributors

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.mgMarketContributors, ContributorsTab::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before initView's first fetch, with the fragment as the lifecycle owner.
        observeContributors()
    }


    private fun setupRecyclerView() {
        val contributorsList = contributors_list
        contributorsList.layoutManager = LinearLayoutManager(contributorsList.context)
        contributorsAdapter = ContributorsAdapter(requireActivity(),{ item ->
            if (activity != null && activity?.supportFragmentManager != null) {
                val args = Bundle()
                args.putString("From", "active_stocks")
                args.putSerializable("StockDetails", AssetListResponse.AssetItem().apply {
                    this.title = item.symbol
                })
                // The NSI index symbol is sent as the NSE exchange code
                if(indexSymbol=="NSI"){
                    args.putString(AppConstants.ACCESSOR.switchKey,"NSE")
                }
                else{
                    args.putString(AppConstants.ACCESSOR.switchKey,indexSymbol)
                }
                navigator.openStockDetail(requireContext(), args)
            }

        },true)
        contributorsList.adapter = contributorsAdapter

        contributorsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, and canScrollVertically(1) being false means the
                // list is at its bottom.
                if (dy > 0) {
                    if (!contributors_list.canScrollVertically(1)) {
                        if (lastLoadedPage != page) {
                            lastLoadedPage = page
                            // This local hides the field and holds the index identifier
                            // (indiceDetail), not the exchange code.
                            val indexSymbol = (activity as ViewAllIndicesActivity).indiceDetail
                            // Later pages are requested 20 at a time, the same as the first load and
                            // refresh.
                            viewModel.fetchContributors(ContributorsRequest(indexSymbol, page, 20))


                        }

                    }

                }
            }
        })
    }

    private fun observeContributors() {
        viewModel.contributorsLiveData.observe(this, Observer { response ->
            response.data?.let {

                // An empty batch leaves page unchanged, which also keeps it equal to
                // lastLoadedPage and blocks more loads.
                if (it.isNotEmpty()) {
                    page++
                    contributorsAdapter.addItems(it as ArrayList<IndicesContributorsModel>)
                }
            }
        })

    }

    override fun initView() {
        val indexSymbol = (activity as ViewAllIndicesActivity).indiceDetail
        indexSymbol.also {
            this.indexSymbol=(activity as ViewAllIndicesActivity).exchangeCode
            setupRecyclerView()
            // Paging starts from zero each time the view is built, before the first request.
            page = 0
            lastLoadedPage = 0
            viewModel.fetchContributors(ContributorsRequest((activity as ViewAllIndicesActivity).indiceDetail, page, 20))

        }
        // An unrecognised theme name falls through to the final branch.
        if (preferenceHelper.getThemeName() == "DarkTheme") {
            swipe_contributors.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_contributors.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(),R.color.colorDarkGradientEnd))
        }
        else if (preferenceHelper.getThemeName() == "LightTheme") {
            swipe_contributors.setColorSchemeResources(R.color.colorSelectedDot)
            swipe_contributors.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(),R.color.colorGradientEnd))
        }
        else{
            swipe_contributors.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_contributors.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(),R.color.colorGameGradientEnd))
        }
        swipe_contributors.apply {
            setOnRefreshListener {
                // The spinner is hidden at once. Paging is reset and the adapter is cleared before
                // page 0 is requested again, so new batches do not append to old rows.
                isRefreshing=false
                page=0
                lastLoadedPage=0
                contributorsAdapter.clear()
                val indexSymbol = (activity as ViewAllIndicesActivity).indiceDetail
                indexSymbol.also {
                    viewModel.fetchContributors(ContributorsRequest(it, page, 20))

                }
            }
        }
        ic_clearbit.setOnClickListener{
            val bundle = Bundle()
            bundle.putString("Clearbit","https://clearbit.com")
            navigator.openWebView(requireContext(),bundle)
        }

    }
}
