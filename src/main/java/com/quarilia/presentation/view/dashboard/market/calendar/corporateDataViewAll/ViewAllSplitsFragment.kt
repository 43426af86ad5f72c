/*
 * Shows a paged list of split corporate actions, filtered by the ticker and dates the hosting
 * ViewAllCorporateData activity exposes. Setup in initView is followed by a page-0 load in
 * onResume whenever needsRefresh is true. Further pages are fetched as the list is scrolled to its
 * end. Requests go out through fetchActions, and results arrive on actionsLiveData, where each
 * page is appended and pageNo moves forward. isLoading guards the scroll path against overlapping
 * requests.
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
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.SplitsAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Split

/**
 * initView forces needsRefresh to true and the first successful result clears it, so the
 * constructor value only holds until the view is set up.
 */
class ViewAllSplitsFragment(var needsRefresh: Boolean):BaseFragment<CorporateActionsViewModel>(),
    View.OnClickListener {

    lateinit var splitsAdapter: SplitsAdapter
    var corporateActionsModel: CorporateActions? = null
    /**
     * Next page to fetch. It is zeroed on refresh and incremented after every non-empty result,
     * for example 0, then 1 after the first 20 rows.
     */
    var pageNo: Int = 0
    /**
     * Holds just the most recent page between the result and addItems. The adapter keeps the full
     * list.
     */
    private var dataList: MutableList<Split> = mutableListOf()
    /**
     * Set when a scroll request goes out and cleared by a SUCCESS or ERROR result. Other statuses
     * leave it true.
     */
    private var isLoading = false

    override fun getLayoutId(): Int = R.layout.fragment_view_all_splits

    /**
     * Without this. the names fromDate, toDate and pageSize would refer to the parameters rather
     * than to the request's properties.
     */
    private fun createRequest(ticker:String?, types:ArrayList<String>, fromDate:String?,toDate:String?,pageNumber:Int,pageSize:Int):NewCorporateActionsRequest{
        var request = NewCorporateActionsRequest().apply {
            tickerId = ticker
            type = types
            this.fromDate = fromDate
            this.toDate = toDate
            pageNo = pageNumber
            this.pageSize = pageSize
        }
        return request
    }

    private fun setupScrollPagination(){
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view_splits).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Request the next page once the list is scrolled down to its end
                if (dy > 0 && !isLoading && !requireView().findViewById<RecyclerView>(ViewIds.recycler_view_splits).canScrollVertically(
                        1)) {
                    // Raised before sending so that repeated scroll callbacks near the bottom
                    // don't request the same page twice.
                    isLoading = true

                    // Casting the activity throws if the fragment is hosted anywhere other than
                    // ViewAllCorporateData. An empty reply doesn't advance pageNo, so the same
                    // page is asked for on the next scroll.
                    viewModel.fetchActions(createRequest((activity as ViewAllCorporateData).ticker,
                        arrayListOf<String>("Splits"),
                        (activity as ViewAllCorporateData).fromDate,
                        (activity as ViewAllCorporateData).toDate,
                        pageNo,
                        20))
                }
            }
        })
    }

    /**
     * pageNo is zeroed regardless of the page argument, so the counter always restarts here.
     */
    fun loadData(page: Int, pageSize: Int) {
        pageNo = 0

        viewModel.fetchActions(createRequest((activity as ViewAllCorporateData).ticker,
            arrayListOf<String>("Splits"),
            (activity as ViewAllCorporateData).fromDate,
            (activity as ViewAllCorporateData).toDate,
            page,
            pageSize))
    }

    /**
     * The click callback builds a bundle with the origin screen, the Splits type and an AssetItem
     * titled with the tapped tickerId and subtitled BSE, then opens stock detail.
     */
    fun setupRecyclerView(){
        with(requireView().findViewById<RecyclerView>(ViewIds.recycler_view_splits)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            splitsAdapter =
                SplitsAdapter(
                    context,"splits") { stockSummary ->
                    var args = Bundle().apply {
                        putString("From","view_all_corporate_type")
                        putString("corp_stock_type","Splits")
                        putSerializable("StockDetails", AssetListResponse.AssetItem().apply {
                            title = stockSummary.tickerId
                            subtitle = "BSE"
                        })
                    }
                    navigator.openStockDetail(baseActivity, args)
                }
            adapter = splitsAdapter
        }
    }

    /**
     * Observes through viewLifecycleOwner, so each new view gets its own registration from
     * initView.
     */
    fun observeModel(){
        viewModel.actionsLiveData.observe(viewLifecycleOwner, Observer { response ->
            when(response.status){
                ResourceStatus.ERROR -> {
                    isLoading = false
                    this.showMessage(response.message.toString(), null)
                }
                ResourceStatus.SUCCESS -> {
                    isLoading = false
                    corporateActionsModel = response.data as CorporateActions
                    // One page per SUCCESS. dataList is refilled with it and passed to addItems,
                    // so the visible list grows.
                    dataList.clear()
                    dataList.addAll(corporateActionsModel?.splits as MutableList<Split>)
                    if(dataList.size > 0) {
                        splitsAdapter.addItems(dataList,"splits")
                        // Advancing only here means a page of 20 rows turns pageNo 0 into 1.
                        pageNo = pageNo+1
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found).visibility = View.GONE
                    }

                    // No-data text is shown only if page 0 itself came back empty, not when a
                    // later page is empty.
                    if(dataList.size == 0 && pageNo == 0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found).visibility = View.VISIBLE
                    }
                    // Left true after an error, so coming back to the fragment retries from page
                    // 0.
                    needsRefresh = false
                }
                else -> {

                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if(needsRefresh){
            splitsAdapter.clearItems()
            pageNo = 0
            // Clearing the flag here means a pending scroll request doesn't block pagination after
            // the reload.
            isLoading = false
            loadData(0,20)
        }
    }

    override fun initView() {
        needsRefresh = true // a new view (the tab added again takes a new model) loads its first page on resume
        setupRecyclerView()
        observeModel()
        setupScrollPagination()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
