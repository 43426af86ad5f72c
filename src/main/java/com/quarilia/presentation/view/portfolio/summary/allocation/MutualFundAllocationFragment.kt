/*
 * Shows the mutual fund allocation list and opens the sectoral allocation detail screen for a
 * tapped row when that row has details. Setup happens in initView, and showAllocations later fills
 * the adapter or shows the no-data text.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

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

class MutualFundAllocationFragment : BaseFragment<BaseViewModel>() {
    private lateinit var allocationAdapter: AllocationAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_mf_charts
    }

    override fun initView() {
        val allocationRv: RecyclerView = requireView().findViewById(ViewIds.rv_mf_allocation)
        allocationRv.layoutManager = LinearLayoutManager(fragmentContext)
        // The Bundle carries the host activity's portfolioDetailModel fields, the source tag
        // "MutualFunds" and the row model itself. The host must be PortfolioAllocationActivity, or
        // the casts throw.
        allocationAdapter = AllocationAdapter(ArrayList(),
            allocationRv.context,
            4) { allocationModel: AllocationModel ->
            val bundle = Bundle()
            bundle.putInt("portfolio_id",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.tradeCount)
            bundle.putString("portfolio_name",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.currency)
            bundle.putSerializable("From", "MutualFunds")
            bundle.putSerializable("SectoralModel", allocationModel)
            // Because && binds tighter than ||, a row named "Others" opens even without details.
            // Any other row needs non-null, non-empty details, or a message is shown on the list
            // instead.
            if (allocationModel.getDetails() != null && !TextUtils.isEmpty(allocationModel.getDetails()) || allocationModel.getName() == "Others") {
                navigator.openSectoralAllocationDetail(fragmentContext,
                    bundle)
            } else {
                showMessage("Details not available", allocationRv)
            }
        }
        allocationRv.adapter = allocationAdapter
    }

    /**
     * This must run after initView. On an empty list, old rows stay in the adapter behind the
     * no-data text.
     */
    fun showAllocations(mAllocationList: List<AllocationModel?>) {
        if (mAllocationList.isNotEmpty()) {
            makeViewsGone(requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView)
            allocationAdapter.replaceItems(mAllocationList)
        } else {
            makeViewsVisible(requireView().findViewById<View>(ViewIds.text_no_data) as AppCompatTextView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
