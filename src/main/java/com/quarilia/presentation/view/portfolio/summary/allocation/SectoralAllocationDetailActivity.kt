/*
 * Shows one level of an allocation drill-down. It reads the selected model and its context from
 * the launching intent, requests that model's breakdown from the view model, and lists the
 * returned entries. initView chooses a request key from the source screen and from whether the
 * model has details, and it sends the request and attaches observers only when a source is
 * present. Tapping an entry that has details, or is named "Others", opens this same screen again
 * with that entry as the model, carrying the portfolio and source forward.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarilia.R
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.portfolio.AllocationItem
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.activity_sectoral_allocation_detail.*

class SectoralAllocationDetailActivity :
    BaseActivity<BubbleChartViewModel>(), View.OnClickListener {
    private lateinit var mAllocationAdapter: AllocationAdapter
    lateinit var allocationModel: AllocationModel
    var items: MutableList<AllocationItem> = ArrayList()
    var portfolioId: Int = 0
    var portfolioName: String = ""
    var source: String = ""
    private var allocationKey: String = ""
    private var marketCapAllocationType: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_sectoral_allocation_detail
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SectoralAllocationDetailActivity::class.java)
        }

    }

    override fun initView() {
        hideActionBar()
        if (intent.hasExtra("From")) {
            source = intent.getStringExtra("From") ?: ""
        }
        portfolioId = intent.getIntExtra("portfolio_id", 0)
        portfolioName = intent.getStringExtra("portfolio_name") ?: ""
        marketCapAllocationType = intent.getStringExtra("MarketCapAllocationType") ?: ""
        // The intent must carry an AllocationModel under "SectoralModel", because the key choice,
        // the request and the title all read it.
        allocationModel = (intent.getSerializableExtra("SectoralModel") as AllocationModel)
        // The request type depends on the source screen and on whether the model has details
        if (allocationModel.details != null && !TextUtils.isEmpty(allocationModel.details)) {
            // With details "IT" and source "Stocks" the key is "StockAllocation", and with empty
            // details it is "OthersAllocation". Source "MarketCapStockAllocation" sets a key only
            // in the empty-details branch.
            if (source == "Stocks") {
                allocationKey = "StockAllocation"
            } else if (source == "MutualFunds") {
                allocationKey = "MutualFundAllocation"
            }
        } else {
            if (source == "Stocks") {
                allocationKey = "OthersAllocation"
            } else if (source == "MutualFunds") {
                allocationKey = "MutualFundOthersAllocation"
            } else if (source == "MarketCapStockAllocation") {
                allocationKey = "MarketCapStockAllocation"
            }
        }
        listAllocation.layoutManager = LinearLayoutManager(activityContext)
        // View mode 5 hides the value column and shows the arrow only on rows that can be opened.
        // The click filter repeats that rule, so only rows with an arrow navigate. "From" is
        // stored as a String, which the next screen reads back with getStringExtra.
        mAllocationAdapter = AllocationAdapter(ArrayList(), listAllocation.context, 5) {
            if ((it.details != null && !TextUtils.isEmpty(it.details)) || it.name == "Others") {
                val bundle = Bundle()
                bundle.putSerializable("SectoralModel", it)
                bundle.putInt("portfolio_id", portfolioId)
                bundle.putString("portfolio_name", portfolioName)
                bundle.putString("sectoral_name", it.name)
                bundle.putSerializable("From", source)
                bundle.putString("MarketCapAllocationType", marketCapAllocationType)
                navigator.openSectoralAllocationDetail(this, bundle)
            }
        }
        listAllocation.adapter = mAllocationAdapter
        image_close.setOnClickListener(this)
        // With no source, nothing is requested, no observers are attached, and the title and
        // portfolio name keep the layout's text.
        if (!TextUtils.isEmpty(source)) {
            if (source == "Stocks") {
                viewModel.loadBubbleChart(
                    BubbleChartRequest(
                        allocationKey,
                        portfolioId,
                        allocationModel.details,
                        preferenceHelper.getUserId(0).toString().toInt()
                    )
                )
            } else if (source == "MutualFunds") {
                viewModel.loadBubbleChart(
                    BubbleChartRequest(
                        allocationKey,
                        portfolioId,
                        allocationModel.details,
                        preferenceHelper.getUserId(0).toString().toInt()
                    )
                )
            } else if (source == "MarketCapStockAllocation") {
                // Market-cap requests send marketCapAllocationType in place of the model's
                // details.
                viewModel.loadBubbleChart(
                    BubbleChartRequest(
                        allocationKey,
                        portfolioId,
                        marketCapAllocationType,
                        preferenceHelper.getUserId(0).toString().toInt()
                    )
                )
            } else {
                // Any other non-empty source sends the fixed "SectoralAllocation" key rather than
                // allocationKey.
                viewModel.loadBubbleChart(
                    BubbleChartRequest(
                        "SectoralAllocation",
                        portfolioId,
                        allocationModel.details,
                        preferenceHelper.getUserId(0).toString().toInt()
                    )
                )
            }
            observeViewModel()
            text_portfolio_name.text = portfolioName
            text_title.text = allocationModel.name
        }
    }


    override fun onClick(view: View?) {
        // Only image_close is registered in initView, but this check also accepts image_back.
        if (view?.id == R.id.image_close || view?.id == R.id.image_back) {
            finish()
        }
    }

    override fun onResume() {
        utilsViewModel.logScreenView(
            utilsViewModel.portfolioOther,
            SectoralAllocationDetailActivity::class.java.simpleName
        )
        super.onResume()
    }

    private fun observeViewModel() {
        viewModel.getAllocationsLiveData().observe(this, Observer {
            // Null or empty data shows the no-data text and leaves the adapter's previous rows in
            // place.
            if (it.data != null && (it.data as ArrayList<AllocationModel>).size > 0) {
                items = ArrayList()
                val allocations = ArrayList<AllocationModel>()
                // Entries with a percentage of 0 or below are dropped from both lists. If every
                // entry is dropped, the list is emptied while the no-data text stays hidden.
                it.data.forEach { allocation ->
                    if (allocation.percentage > 0) {
                        allocations.add(allocation)
                        if (allocation.percentage > 0) {
                            // category!! throws if a kept entry has no category.
                            items.add(
                                AllocationItem(
                                    allocation.name,
                                    allocation.percentage.toFloat(),
                                    allocation.category!!,
                                    allocation.details ?: ""
                                )
                            )
                        }
                    }
                }
                makeViewsGone(text_no_data)
                mAllocationAdapter.replaceItems(allocations)
            } else {
                makeViewsVisible(text_no_data)
            }
        })

        viewModel.getLoadingLiveData().observe(this, Observer {
            // The loader is made visible and shown while loading, then made gone and hidden when
            // loading ends.
            if (it) {
                makeViewsVisible(bubble_loader)
                bubble_loader.show()
            } else {
                makeViewsGone(bubble_loader)
                bubble_loader.hide()
            }
        })
    }


}
