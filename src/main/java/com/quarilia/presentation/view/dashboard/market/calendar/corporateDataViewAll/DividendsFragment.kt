/*
 * Lists dividend corporate actions for the ticker and date range of the hosting
 * ViewAllCorporateData activity, paged 20 at a time through the view model's fetchActions. A page
 * 0 load on resume while refreshOnResume holds, and scroll requests at the bottom of the list,
 * both report back through actionsLiveData. Each non-empty reply is appended to the adapter and
 * bumps pageNo, which the next scroll request uses.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.DividendAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Dividend
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

class DividendsFragment(var refreshOnResume: Boolean) : BaseFragment<CorporateActionsViewModel>(),
    View.OnClickListener {

    /**
     * Built in setupRecyclerView; onResume and the observer both use it, so it must exist before
     * either runs.
     */
    lateinit var otherDataAdapterDividend: DividendAdapter
    var actionsModel: CorporateActions?=null
    var pageNo=0
    private var isLoading = false
    private val items = mutableListOf<Dividend>()

    private fun createRequest(
        ticker: String?,
        types: ArrayList<String>,
        from: String?,
        to: String?,
        page: Int,
        size: Int
    ): NewCorporateActionsRequest {
        return NewCorporateActionsRequest().apply {
            tickerId = ticker
            type = types
            fromDate = from
            toDate = to
            pageNo = page
            pageSize = size
        }
    }

    // Requests the next page once the list is scrolled to its bottom.
    private fun setupScrollPaging() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_dividend).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a downward scroll that leaves nothing more to show below sends a request,
                // and only while no other request is pending.
                if (dy > 0 && !isLoading && !requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_dividend).canScrollVertically(1)) {
                    val parent = activity as ViewAllCorporateData
                    isLoading = true
                    viewModel.fetchActions(
                        createRequest(parent.ticker, arrayListOf("Dividend"), parent.fromDate, parent.toDate, pageNo, 20)
                    )
                }
            }
        })
    }

    /**
     * pageNo is reset to 0 whatever page is asked for, so the page count restarts with this load.
     */
    fun loadPage(page: Int, size: Int) {
        pageNo = 0
        val parent = activity as ViewAllCorporateData
        viewModel.fetchActions(
            createRequest(parent.ticker, arrayListOf("Dividend"), parent.fromDate, parent.toDate, page, size)
        )
    }


    fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_dividend).apply {
            layoutManager = LinearLayoutManager(context)
            otherDataAdapterDividend = DividendAdapter(context,"dividend") { item ->
                val bundle = Bundle()
                bundle.putString("From","view_all_corporate_type")
                bundle.putString("corp_stock_type","Dividends");
                val items = AssetItem()
                // The detail screen receives the dividend's tickerId as the AssetItem title, with
                // the subtitle fixed to BSE.
                items.title = item.tickerId; items.subtitle = "BSE"
                bundle.putSerializable("StockDetails", items)
                navigator.openStockDetail(requireContext(), bundle)
            }
            adapter = otherDataAdapterDividend
        }
    }



    fun observeActions() {
        // viewLifecycleOwner ties the observer to the current view: it is removed when the view is
        // destroyed, and initView adds a fresh one for the next view, so the handler runs only
        // while a view exists.
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    isLoading = false
                    actionsModel = resource.data as CorporateActions
                    items.clear()
                    // items is cleared first, so it holds only this reply's dividends before they
                    // are appended.
                    items.addAll(actionsModel?.dividends as MutableList<Dividend>)

                    if(items.size>0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found_dividend).visibility=   View.GONE
                        pageNo++
                        otherDataAdapterDividend.addItems(items)
                    }

                    // If pageNo is still 0, no page since the reset has had rows, so the
                    // empty-state view is shown; an empty later page keeps the rows already
                    // listed.
                    if(items.size == 0 && pageNo==0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found_dividend).visibility=   View.VISIBLE
                    }

                    // Any success, empty or not, stops later resumes from reloading until initView
                    // runs again.
                    refreshOnResume=false
                }
                ResourceStatus.ERROR -> {
                   // The failed page is not counted, so the next scroll to the bottom asks for it
                   // again.
                   isLoading = false
                   showMessage(resource.message.toString(), null)
                }

                else -> {
                }
            }
        }
    }


     override fun getLayoutId(): Int {
        return R.layout.fragment_view_all_dividend
    }

    override fun initView() {
        refreshOnResume = true // a new view (the tab added again takes a new model) loads its first page on resume
        setupRecyclerView()
        // This must come after the view exists, because viewLifecycleOwner throws before that.
        observeActions()
        setupScrollPaging()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            // Clearing the rows and pageNo before reloading page 0 keeps stale results from
            // staying at the top.
            otherDataAdapterDividend.clearItems()
            pageNo = 0
            loadPage(0, 20)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
