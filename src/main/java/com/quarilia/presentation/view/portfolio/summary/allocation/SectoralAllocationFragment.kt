/*
 * Shows the sectoral allocation list sorted by percentage, highest first, and opens the detail
 * screen for a tapped sector that has details. The screen view is logged on attach. initView sets
 * up the list, and showAllocations sorts and fills it.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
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

class SectoralAllocationFragment : BaseFragment<BaseViewModel>() {
    private lateinit var allocationAdapter: AllocationAdapter
    override fun getLayoutId(): Int {
        return R.layout.sectoral_allocation_fragment
    }

    override fun onAttach(context: Context) {
        // The screen view is logged before super.onAttach, so it is recorded each time the
        // fragment attaches to a host.
        utils.logScreenView(utils.portfolioSub,
            SectoralAllocationFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun initView() {
        val sectoralAllocationRv: RecyclerView = requireView().findViewById(ViewIds.rv_sectoral_allocation)
        sectoralAllocationRv.layoutManager = LinearLayoutManager(fragmentContext)
        allocationAdapter = AllocationAdapter(ArrayList(),
            sectoralAllocationRv.context,
            2) { allocationModel: AllocationModel ->
            val bundle = Bundle()
            bundle.putInt("portfolio_id",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.tradeCount)
            bundle.putSerializable("SectoralModel", allocationModel)
            bundle.putSerializable("From", "Stocks")
            bundle.putString("portfolio_name",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.currency)
            bundle.putString("sectoral_name", allocationModel.getName())
            // Because && binds before ||, "Others" always opens the detail screen, while other
            // sectors need non-empty details or the message appears instead. For example, details
            // "" with the name "IT" shows the message.
            if (allocationModel.getDetails() != null && !TextUtils.isEmpty(allocationModel.getDetails()) || allocationModel.getName() == "Others") {
                navigator.openSectoralAllocationDetail(fragmentContext,
                    bundle)
            } else {
                showMessage("Details not available", sectoralAllocationRv)
            }
        }
        sectoralAllocationRv.adapter = allocationAdapter
    }

    fun showAllocations(allocationList: List<AllocationModel?>) {
        if (allocationList.size > 0) {
            // AllocationComparator casts each element, so the list must hold no nulls. Percentages
            // 12, 40, 25 come out as 40, 25, 12, and equal percentages keep their input order
            // because the sort is stable.
            val sortedNumbers = allocationList.sortedWith(AllocationComparator())
            allocationAdapter.replaceItems(sortedNumbers as MutableList<AllocationModel>)
            makeViewsGone(requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView)
        } else {
            // Nothing is sorted in this branch. Passing the empty list to the adapter clears rows
            // left from an earlier call.
            makeViewsVisible(requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView)
            allocationAdapter.replaceItems(allocationList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
