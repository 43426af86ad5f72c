/*
 * Shows a paged list of rights corporate actions for the ticker and date range held by the hosting
 * ViewAllCorporateData activity. initView wires up the list, the LiveData observer and the scroll
 * listener. onResume then fetches page 0 when needsRefresh is set, and each later page is
 * requested when the user scrolls past the bottom. Every request goes through the view model's
 * fetchActions, and every result comes back through actionsLiveData, where pages are appended to
 * the adapter and pageNo advances.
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
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.RightsAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Rights

/**
 * needsRefresh decides whether onResume reloads from page 0. initView sets it to true and a
 * successful result clears it, so the value passed to the constructor is overwritten once initView
 * runs.
 */
class ViewAllRightsFragment(var needsRefresh: Boolean):BaseFragment<CorporateActionsViewModel>(),
    View.OnClickListener {

    lateinit var rightsAdapter: RightsAdapter
    var corporateActionsModel: CorporateActions? = null
    /**
     * Index of the next page to request. It is reset to 0 on refresh and raised by one after each
     * non-empty page, so after two full pages it is 2.
     */
    var pageNo: Int = 0
    /**
     * Buffer holding only the latest page. It is cleared on each result and its items are handed
     * to the adapter, which keeps the accumulated rows.
     */
    private var dataList: MutableList<Rights> = mutableListOf()
    /**
     * True from the moment a scroll request is sent until a SUCCESS or ERROR result arrives. Any
     * other status leaves it set and blocks further scroll requests.
     */
    private var isLoadingPage: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_view_all_rights

    /**
     * this. is needed on fromDate, toDate and pageSize because the bare names resolve to this
     * function's parameters.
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
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view_rights).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Request the next page once the list is scrolled down to its end
                if (dy > 0 && !isLoadingPage && !requireView().findViewById<RecyclerView>(ViewIds.recycler_view_rights).canScrollVertically(
                        1)) {
                    // Set before the call so that further scroll events in the same fling don't
                    // send the same page again.
                    isLoadingPage = true

                    // The host activity must be ViewAllCorporateData, or the cast throws
                    // ClassCastException. pageNo only advances when a non-empty result arrives, so
                    // after an empty page the next scroll asks for the same page again.
                    viewModel.fetchActions(createRequest((activity as ViewAllCorporateData).ticker,
                        arrayListOf<String>("Rights"),
                        (activity as ViewAllCorporateData).fromDate,
                        (activity as ViewAllCorporateData).toDate,
                        pageNo,
                        20))
                }
            }
        })
    }

    /**
     * Requests the given page but always resets pageNo to 0 first, so the counter restarts even if
     * a page other than 0 is passed. onResume calls it with 0 and 20.
     */
    fun loadData(page: Int, pageSize: Int) {
        pageNo = 0

        viewModel.fetchActions(createRequest((activity as ViewAllCorporateData).ticker,
            arrayListOf<String>("Rights"),
            (activity as ViewAllCorporateData).fromDate,
            (activity as ViewAllCorporateData).toDate,
            page,
            pageSize))
    }

    /**
     * Tapping an item opens stock detail with a bundle marking this screen as origin and the
     * Rights type, plus an AssetItem whose title is the tapped tickerId and whose subtitle is
     * fixed to BSE.
     */
    fun setupRecyclerView(){
        with(requireView().findViewById<RecyclerView>(ViewIds.recycler_view_rights)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rightsAdapter =
                RightsAdapter(
                    context,"rights") { stockSummary ->
                    var args = Bundle().apply {
                        putString("From","view_all_corporate_type")
                        putString("corp_stock_type","Rights")
                        putSerializable("StockDetails", AssetListResponse.AssetItem().apply {
                            title = stockSummary.tickerId
                            subtitle = "BSE"
                        })
                    }
                    navigator.openStockDetail(baseActivity, args)
                }
            adapter = rightsAdapter
        }
    }

    /**
     * Bound to viewLifecycleOwner, so observation stops with the view, and a new view registers
     * again through initView.
     */
    fun observeModel(){
        viewModel.actionsLiveData.observe(viewLifecycleOwner, Observer { response ->
            when(response.status){
                ResourceStatus.ERROR -> {
                    isLoadingPage = false
                    this.showMessage(response.message.toString(), null)
                }
                ResourceStatus.SUCCESS -> {
                    isLoadingPage = false
                    corporateActionsModel = response.data as CorporateActions
                    // Each SUCCESS carries one page. Only that page goes to addItems, so earlier
                    // pages stay on screen.
                    dataList.clear()
                    dataList.addAll(corporateActionsModel?.rights as MutableList<Rights>)
                    if(dataList.size > 0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found_rights).visibility = View.GONE
                        rightsAdapter.addItems(dataList,"rights")
                        // Page 0 with 20 rows makes pageNo 1, and the next scroll then asks for
                        // page 1.
                        pageNo = pageNo+1
                    }

                    // The empty view appears only when the first page is empty. An empty later
                    // page leaves the listed rows as they are.
                    if(dataList.size == 0 && pageNo == 0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found_rights).visibility = View.VISIBLE
                    }
                    // Cleared only on success, so after an error the next onResume tries page 0
                    // again.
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
            // The adapter is emptied first so the reloaded page 0 isn't appended after the old
            // rows.
            rightsAdapter.clearItems()
            pageNo = 0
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
