/*
 * Lists bonus corporate actions for the ticker and date range read from the hosting
 * ViewAllCorporateData activity, fetched through the view model in pages of 20. onResume asks for
 * page 0 while refreshOnResume is set, and a downward scroll that reaches the end of the list asks
 * for page pageNo. Replies arrive on actionsLiveData, where each non-empty page is appended to the
 * adapter and advances pageNo. isLoading is set before a scroll request and cleared by success or
 * error, so no second scroll request goes out while one is pending.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.calendar.corporateactions.BonusAdapter
import com.quarilia.presentation.view.dashboard.market.corporateactions2.Bonus
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

class BonusFragment(var refreshOnResume: Boolean) : BaseFragment<CorporateActionsViewModel>(),
    View.OnClickListener{

    lateinit var otherDataAdapterBonus: BonusAdapter
    /**
     * Counts the non-empty pages received since the last reset, so it names the next page to ask
     * for: after pages 0 and 1 each return rows, it is 2.
     */
    var pageNo=0
    var actionsModel: CorporateActions?=null
    private val items = mutableListOf<Bonus>()
    private var isLoading = false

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
        requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_bonus).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) turns false once the last row is fully shown, and dy > 0
                // limits the check to downward scrolls, which leaves out zero-delta callbacks.
                if (!isLoading && dy > 0 && !requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_bonus).canScrollVertically(1)) {
                    val parent = activity as ViewAllCorporateData
                    isLoading = true
                    viewModel.fetchActions(
                        createRequest(parent.ticker, arrayListOf("Bonus"), parent.fromDate, parent.toDate, pageNo, 20)
                    )
                }
            }
        })
    }

    /**
     * pageNo goes back to 0 whatever page is passed; onResume passes 0, which keeps the two in
     * step.
     */
    fun loadPage(page: Int, size: Int) {
        pageNo = 0
        isLoading = true
        val parent = activity as ViewAllCorporateData
        viewModel.fetchActions(
            createRequest(parent.ticker, arrayListOf("Bonus"), parent.fromDate, parent.toDate, page, size)
        )
    }



    fun setupRecyclerView() {
        pageNo=0
        requireView().findViewById<RecyclerView>(ViewIds.rv_view_all_bonus).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            otherDataAdapterBonus = BonusAdapter(context,"bonus") { item ->
                val bundle = Bundle()
                bundle.putString("From","view_all_corporate_type");
                bundle.putString("corp_stock_type","bonus");
                // The tapped bonus reaches the detail screen as an AssetItem titled with its
                // tickerId, with the subtitle fixed to BSE.
                val items = AssetItem()
                items.title = item.tickerId;
                items.subtitle = "BSE"
                bundle.putSerializable("StockDetails", items)
                navigator.openStockDetail(requireContext(), bundle)
            }
            adapter = otherDataAdapterBonus
        }
    }

    fun observeActions() {
        // The fragment itself is the owner, and onCreate registers the observer once, so it
        // outlives view rebuilds without being added twice; LiveData delivers results only while
        // the fragment is started.
        viewModel.actionsLiveData.observe(this@BonusFragment) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    isLoading = false
                    actionsModel = resource.data as CorporateActions
                    items.clear()
                    items.addAll(actionsModel?.bonuses as MutableList<Bonus>)

                    // Example: page 0 with 20 rows hides the empty-state view, moves pageNo to 1
                    // and appends the rows; a later empty page changes nothing and leaves the
                    // listed rows in place.
                    if(items.size>0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found).visibility=   View.GONE
                        pageNo++
                        otherDataAdapterBonus.addItems(items)
                    }

                    if(items.size == 0 && pageNo==0) {
                        requireView().findViewById<LinearLayoutCompat>(ViewIds.text_no_data_found).visibility=   View.VISIBLE
                    }

                    refreshOnResume=false
                }
                // pageNo is left as it is, so the next scroll to the bottom asks for the same page
                // again.
                ResourceStatus.ERROR -> {
                    isLoading = false
                    showMessage(resource.message.toString(), null)
                }

                else -> {
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeActions()
    }

     override fun getLayoutId(): Int {
        return R.layout.fragment_view_all_bonus
    }

    override fun initView() {
        refreshOnResume = true // a new view (the tab added again takes a new model) loads its first page on resume
        setupRecyclerView()
        setupScrollPaging()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }

    override fun onResume() {
        super.onResume()

        if (refreshOnResume) {
            // Dropping the old rows and the page count first makes page 0 start a fresh list.
            otherDataAdapterBonus.clear()
            pageNo = 0
            loadPage(0, 20)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
