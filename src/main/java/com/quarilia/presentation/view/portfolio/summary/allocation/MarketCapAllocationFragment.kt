/*
 * Shows the market-cap allocation list, and tapping a row opens the sectoral allocation detail
 * screen with a Bundle that describes the row. initView creates the RecyclerView and adapter, and
 * showAllocations later fills it or shows the no-data text.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.os.Bundle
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

class MarketCapAllocationFragment : BaseFragment<BaseViewModel>() {
    private lateinit var allocationAdapter: AllocationAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_market_cap_allocation
    }

    override fun initView() {
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.rv_market_cap_allocation)
        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)
        // The click handler casts the host to PortfolioAllocationActivity to read the
        // portfolioDetailModel fields. It stores the whole row model as a Serializable, which
        // AllocationModel allows.
        allocationAdapter = AllocationAdapter(ArrayList(),
            recyclerView.context,
            3) { allocationModel: AllocationModel ->
            val bundle = Bundle()
            bundle.putInt("portfolio_id",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.tradeCount)
            bundle.putSerializable("SectoralModel", allocationModel)
            bundle.putSerializable("From", "MarketCapStockAllocation")
            bundle.putString("portfolio_name",
                (activity as PortfolioAllocationActivity).portfolioDetailModel.currency)
            bundle.putString("sectoral_name", allocationModel.getName())
            // The server name is turned into display text: for example, "MidCap" gives "Mid-cap".
            // Any name other than the three listed, including "Mid Cap" with a space, gives an
            // empty string.
            bundle.putString("MarketCapAllocationType", when (allocationModel.getName()) {
                    "MidCap" -> {
                        "Mid-cap"
                    }
                    "LargeCap" -> {
                        "Large-cap"
                    }
                    "SmallCap" -> {
                        "Small-cap"
                    }
                    else -> {
                        ""
                    }
                })
            // Every row opens the detail screen, with no check on its details, unlike the sectoral
            // and mutual fund lists.
            navigator.openSectoralAllocationDetail(fragmentContext,
                bundle)
        }
        recyclerView.adapter = allocationAdapter
    }

    /**
     * This needs initView to have run first. An empty list shows the no-data text without clearing
     * rows set by an earlier call.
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
