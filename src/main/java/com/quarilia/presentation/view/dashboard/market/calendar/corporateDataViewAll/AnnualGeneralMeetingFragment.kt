/*
 * Shows a paged list of annual general meeting events for the ticker and date range held by the
 * host ViewAllCorporateData activity. initView sets up the adapter, the LiveData observer and the
 * scroll listener. onResume then clears the list and requests page 0 while needsRefresh is set.
 * Each successful non-empty response is appended to the adapter and advances pagination, which the
 * scroll listener sends as the next page number. Tapping a row opens the stock detail screen for
 * that row's ticker.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.AgmEventAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.AnnualGeneralMeeting
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

class AnnualGeneralMeetingFragment(var needsRefresh: Boolean) : BaseFragment<CorporateActionsViewModel>(), View.OnClickListener {
    var corpActions: CorporateActions? = null
    /**
     * Next page to request. It counts the non-empty pages received, so it is 1 once page 0 has
     * returned items.
     */
    var pagination: Int = 0
    /**
     * Set when a scroll request is sent and cleared by both the success and the error branch of
     * the observer.
     */
    private var isLoading = false
    lateinit var otherDataAdapterAGMs: AgmEventAdapter
    /**
     * Holds only the latest response; the adapter keeps the accumulated rows.
     */
    private val agmsList = ArrayList<AnnualGeneralMeeting>()

    /**
     * Packs the filters and the page window into one request; every caller here passes the single
     * type "AnnualGeneralMeeting".
     */
    private fun createRequest(
        ticker: String?,
        types: ArrayList<String>,
        from: String?,
        to: String?,
        page: Int,
        size: Int
    ) =
        NewCorporateActionsRequest().apply {
            tickerId = ticker
            type = types
            fromDate = from
            toDate = to
            pageNo = page
            pageSize = size
        }

    // Requests the next page once the list is scrolled down to its end
    private fun setupPagination() {
        requireView().findViewById<RecyclerView>(ViewIds.agmList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the bottom is reached. While a scroll request is pending, further events send
                // nothing.
                if (dy > 0 && !isLoading && !requireView().findViewById<RecyclerView>(
                        ViewIds.agmList
                    ).canScrollVertically(1)
                ) {
                    // Ticker and dates are read from the host activity, so the cast throws if this
                    // fragment sits in any other activity.
                    val activity = activity as ViewAllCorporateData
                    isLoading = true
                    viewModel.fetchActions(
                        createRequest(
                            activity.ticker,
                            arrayListOf("AnnualGeneralMeeting"),
                            activity.fromDate,
                            activity.toDate,
                            pagination,
                            20
                        )
                    )
                }
            }
        })
    }

    /**
     * Resets pagination and requests the given page but leaves the adapter untouched, so onResume
     * clears the adapter itself before calling this.
     */
    fun refreshFirstPage(page: Int, size: Int) {
        pagination = 0
        val activity = activity as ViewAllCorporateData
        viewModel.fetchActions(
            createRequest(
                activity.ticker,
                arrayListOf("AnnualGeneralMeeting"),
                activity.fromDate,
                activity.toDate,
                page,
                size
            )
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    fun setupAdapter() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.agmList)
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        otherDataAdapterAGMs = AgmEventAdapter(recyclerView.context, "agms", AgmItemClickHandler())
        recyclerView.adapter = otherDataAdapterAGMs
    }

    fun observeData() {
        // Bound to viewLifecycleOwner, so the observer lives only as long as this view and a new
        // view registers its own in initView.
        viewModel.actionsLiveData.observe(viewLifecycleOwner, Observer { wrapper ->
            when (wrapper.status) {
                ResourceStatus.SUCCESS -> {
                    corpActions = wrapper.data as CorporateActions
                    agmsList.clear()
                    // The list is replaced each time, so addItems receives just this page.
                    agmsList.addAll(corpActions?.annualGeneralMeetings as MutableList<AnnualGeneralMeeting>)
                    if (agmsList.size > 0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.textNoDataFound).visibility = View.GONE
                        otherDataAdapterAGMs.addItems(agmsList, "agms")
                        // Example: page 0 returns 20 items, pagination becomes 1, and the next
                        // bottom scroll asks for page 1; an empty page leaves the count as it is,
                        // so the next bottom scroll repeats the same page number.
                        pagination++
                    }
                    // The empty message appears only when nothing has been loaded yet, so an empty
                    // later page keeps the rows already shown.
                    if (agmsList.size == 0 && pagination == 0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.textNoDataFound).visibility = View.VISIBLE
                    }
                    // Clearing this keeps later onResume calls on the same view from wiping and
                    // reloading the list.
                    needsRefresh = false
                    isLoading = false
                }

                ResourceStatus.ERROR -> {
                    // pagination is left unchanged, so the next bottom scroll retries the same
                    // page.
                    isLoading = false
                    showMessage(wrapper.message.toString(), null)
                }
                else -> {}
            }
        })
    }

    override fun initView() {
        needsRefresh = true // a new view (the tab added again takes a new model) loads its first page on resume
        setupAdapter()
        observeData()
        setupPagination()

    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The adapter and the page count are reset before page 0 is fetched, so its rows start
            // a new list instead of following old ones.
            otherDataAdapterAGMs.clear()
            pagination = 0
            refreshFirstPage(0, 20)
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_view_all_agms
    private inner class AgmItemClickHandler : (AnnualGeneralMeeting) -> Unit {
        override fun invoke(item: AnnualGeneralMeeting) {
            openDetails(item)
        }

        /**
         * Only the item's ticker is passed on, wrapped in an AssetItem with the fixed "BSE"
         * subtitle and the "annualmeets" type key, and the navigator opens the stock detail screen
         * with it.
         */
        private fun openDetails(item: AnnualGeneralMeeting) {
            val bundle = Bundle()
            bundle.putString("From", "view_all_corporate_type")
            bundle.putString("corp_stock_type", "annualmeets")
            val assetItem = AssetListResponse.AssetItem()
            assetItem.title = item.tickerId
            assetItem.subtitle = "BSE"

            bundle.putSerializable("StockDetails", assetItem)
            navigator.openStockDetail(requireContext(), bundle)
        }
    }
}
