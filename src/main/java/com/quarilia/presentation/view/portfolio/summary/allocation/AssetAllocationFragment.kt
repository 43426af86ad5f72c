/*
 * Shows the asset allocation list and sends a tap on a row to another tab of the host activity.
 * initView builds the RecyclerView and an empty adapter, and showAllocations later fills the
 * adapter or shows the no-data text.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

public class AssetAllocationFragment: BaseFragment<BaseViewModel>() {
    private lateinit var allocationAdapter: AllocationAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_allocation
    }

    override fun initView() {
        val allocationChartRv: RecyclerView = requireView().findViewById<View>(ViewIds.rv_allocation_chart) as RecyclerView
        allocationChartRv.layoutManager = LinearLayoutManager(fragmentContext)
        // A tap on "Stocks" selects tab 1, and either spelling of mutual funds selects tab 3. Any
        // other name does nothing. The cast throws unless the host is PortfolioAllocationActivity.
        allocationAdapter = AllocationAdapter(ArrayList(), allocationChartRv.context, 1) { allocationModel ->
            if (allocationModel.getName() == "Stocks") {
                (activity as PortfolioAllocationActivity).selectTab(1)
            } else if (allocationModel.getName() == "Mutual Funds" || allocationModel.getName() == "MutualFunds") {
                (activity as PortfolioAllocationActivity).selectTab(3)
            }
        }
        allocationChartRv.adapter = allocationAdapter
    }

    /**
     * This must run after initView, because the adapter is lateinit. An empty list only shows the
     * no-data text and leaves earlier rows in the adapter.
     */
    fun showAllocations(allocationList: List<AllocationModel?>) {
        if (allocationList.isNotEmpty()) {
            val noDataTxt: AppCompatTextView =
                requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView
            makeViewsGone(noDataTxt)
            allocationAdapter.replaceItems(allocationList)
        } else {
            val noDataTxt: AppCompatTextView =
                requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView
            makeViewsVisible(noDataTxt)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
