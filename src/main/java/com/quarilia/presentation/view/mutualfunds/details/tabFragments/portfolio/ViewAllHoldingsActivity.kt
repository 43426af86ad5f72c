/*
 * Shows a paged list for one mutual fund in one of two modes, picked by the "app" extra: when it
 * is 1 the holdings card, the type breakdown and rv_holdings are shown, otherwise the sectors card
 * and rv_sectors. initView reads the intent extras and registers both stream observers. It then
 * builds the one shared adapter, sends the first page request and attaches a scroll listener. The
 * listener asks for the next page when the list can no longer scroll down. pageNo and
 * lastLoadedPage are shared by the listener and the observers, so the next page is requested only
 * after the previous page has arrived.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.topholdings.ClickableStocksAdapter
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.topholdings.TopHoldingsViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

/**
 * Implements View.OnClickListener only for the back arrow; the list data comes from
 * TopHoldingsViewModel.
 */
class ViewAllHoldingsActivity : BaseActivity<TopHoldingsViewModel>(), View.OnClickListener {
    /**
     * Fund ticker sent with every page request; stays null when the "TickerId" extra is absent.
     */
    private var tickerId: String? = null
    /**
     * Shown next to the "as on" label in both modes.
     */
    private var holdingDate: String? = null
    /**
     * Holdings breakdown passed in as a serialized extra; read only in the source == 1 mode, where
     * it fills the Equity, Cash and Others labels.
     */
    private var csvImportData: MutualFundPortfolioHoldingsItem? = null
    /**
     * Picks the mode in initView: 1 means the holdings view, and any other value or a missing
     * "app" extra means the sectors view.
     */
    private var source: Int? = null
    /**
     * Next page to request; only a non-empty SUCCESS response advances it, so an empty page or a
     * failed request leaves it unchanged.
     */
    var pageNo: Int = 0
    /**
     * Last page the scroll listener asked for; while it equals pageNo the listener sends nothing,
     * which stops repeat requests during a scroll and after the final page.
     */
    var lastLoadedPage: Int = 0
    /**
     * One adapter for whichever list initView sets up; both observers append into it.
     */
    lateinit var mfHoldingsAdapter: ClickableStocksAdapter

    companion object {
        /**
         * Carries no extras; the caller adds "TickerId", "app", the holdings date key and
         * "CSVImportData" as needed, because initView reads only those.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ViewAllHoldingsActivity::class.java)
        }
    }

    /**
     * Names must match "Equity" or "Cash" exactly, case included; any other name, null included,
     * goes to the Others label, so with several such items the last one's allocation is shown.
     * Nothing happens when the item or its list is null.
     */
    private fun showAllocationByType(responseData: MutualFundPortfolioHoldingsItem?) {
        responseData?.holdingList?.forEach {
            if (it.name.equals("Equity", ignoreCase = false)) {
                findViewById<AppCompatTextView>(R.id.text_mf_type_equity).run {
                    makeViewsVisible(this)
                    text =
                        ("Equity (${NumberFormatUtils.formatRupees(it.allocation.toString())}%)")
                }
            } else if (it.name.equals("Cash", ignoreCase = false)) {
                findViewById<AppCompatTextView>(R.id.text_mf_type_cash).run {
                    makeViewsVisible(this)
                    text =
                        "Cash (${NumberFormatUtils.formatRupees(it.allocation.toString())}%)"
                }


            } else {
                findViewById<AppCompatTextView>(R.id.text_mf_type_others).run {
                    makeViewsVisible(this)
                    text =
                        "Others (${NumberFormatUtils.formatRupees(it.allocation.toString())}%)"

                }
            }
        }
    }

    /**
     * Used in the sectors mode, where rv_sectors is the list.
     */
    private fun setupStocksPagination() {
        findViewById<RecyclerView>(R.id.rv_sectors).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked.
                if (dy > 0) {
                    // canScrollVertically(1) is false at the bottom; setting lastLoadedPage before
                    // the request stops the following scroll events from sending the same page
                    // again.
                    if (!findViewById<RecyclerView>(R.id.rv_sectors).canScrollVertically(1) && lastLoadedPage != pageNo) {
                        lastLoadedPage = pageNo
                        requestStocks(
                            20,
                            pageNo,
                            tickerId,
                        )
                    }
                }
            }
        })
    }

    /**
     * Used in the holdings mode on rv_holdings and sends through requestSectors; the guard is the
     * same as in setupStocksPagination.
     */
    private fun setupSectorsPagination() {
        findViewById<RecyclerView>(R.id.rv_holdings).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    if (!findViewById<RecyclerView>(R.id.rv_holdings).canScrollVertically(1) && lastLoadedPage != pageNo) {
                        lastLoadedPage = pageNo
                        requestSectors(
                            20,
                            pageNo,
                            tickerId,
                        )
                    }
                }
            }
        })
    }

    /**
     * The two request helpers differ only in which view model loader they call; the mode chosen in
     * initView decides which one is used.
     */
    private fun requestStocks(integer: Int?, integer1: Int?, s: String?) {
        viewModel.loadSectors(buildRequest(integer, integer1, s))
    }

    private fun requestSectors(integer: Int?, integer1: Int?, s: String?) {
        viewModel.loadStocks(buildRequest(integer, integer1, s))
    }

    /**
     * Both observers share pageNo and mfHoldingsAdapter and act only on SUCCESS, so loading and
     * error states change nothing on screen.
     */
    private fun observeViewModels() {
        viewModel.getStocksStream().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS with null data throws here.
                    val data = it.data!!
                    // A non-empty page advances pageNo, which re-arms the scroll listener; an
                    // empty page leaves it as is, so no further page is requested.
                    if (data.isNotEmpty()) {
                        Logger.logInfo("Success")
                        pageNo++
                        mfHoldingsAdapter.appendItems(it.data as ArrayList<MutualFundAllocationItem>)
                    } else if (pageNo == 0) {
                        findViewById<AppCompatTextView>(R.id.tv_no_data_available_holdings).run {
                            makeViewsVisible(this)
                        }
                    }
                }
                else -> {}
            }
        }

        // Same flow as the stocks observer, but an empty first page shows the sectors empty-state
        // text.
        viewModel.getSectorsStream().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val data = it.data!!
                    if (data.isNotEmpty()) {
                        Logger.logInfo("Success")
                        pageNo++
                        mfHoldingsAdapter.appendItems(it.data as ArrayList<MutualFundAllocationItem>)
                    } else if (pageNo == 0) {
                        findViewById<AppCompatTextView>(R.id.tv_no_data_available_sectors).run {
                            makeViewsVisible(this)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Copies the limit, page number and ticker into a new request, passing nulls through
     * unchanged.
     */
    private fun buildRequest(
        integer: Int?,
        integer1: Int?,
        s: String?
    ): MFTopStocksRequest {
        val request = MFTopStocksRequest()
        request.mLimit = integer
        request.pageNo = integer1
        request.mfTickerIdRequest = s
        return request
    }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // Each extra is read only when present, so a missing one leaves its field null.
        if (intent.hasExtra("TickerId")) {
            tickerId = intent.extras?.getString("TickerId") as String
        }
        if (intent.hasExtra("app")) {
            source = intent.extras?.getInt("app") as Int
        }
        if (intent.hasExtra(AppConstants.HOLDINGS_DATE_KEY)) {
            holdingDate = intent.extras?.getString(AppConstants.HOLDINGS_DATE_KEY) as String
        }
        if (intent.hasExtra("CSVImportData")) {
            csvImportData =
                intent.extras?.getSerializable("CSVImportData") as MutualFundPortfolioHoldingsItem
        }

        // Observers are registered before any request is sent.
        observeViewModels()

        // Both start at 0: the first page is requested directly below, and the scroll listener
        // stays idle until that response advances pageNo.
        pageNo = 0
        lastLoadedPage = 0

        // Holdings mode: rv_holdings, the type breakdown and the holdings card are shown, and the
        // sectors card is hidden.
        if (source == 1) {
            findViewById<AppCompatTextView>(R.id.text_label_stocks).run {
                text = ("Holdings as on")
            }
            findViewById<AppCompatTextView>(R.id.text_holding_date).run {
                text = holdingDate
            }
            setupSectorsList()
            // The first page and scroll loads all ask for 20 items. Example: after the first
            // page succeeds, pageNo is 1 and lastLoadedPage is 0, so reaching the bottom requests
            // page 1 with a limit of 20.
            requestSectors(20, pageNo, tickerId)
            findViewById<LinearLayout>(R.id.ll_mf_types).run {
                makeViewsVisible(this)
            }
            findViewById<RelativeLayout>(R.id.cv_holdings).run {
                makeViewsVisible(this)
            }
            findViewById<RelativeLayout>(R.id.cv_sectors).run {
                makeViewsGone(this)
            }
            // With no "CSVImportData" extra, csvImportData is null and no type label is filled.
            showAllocationByType(csvImportData)
            setupSectorsPagination()
        } else {
            // Sectors mode, also taken when source is null.
            findViewById<AppCompatTextView>(R.id.text_label_stocks).run {
                text = ("Sectors as on ")
            }
            findViewById<AppCompatTextView>(R.id.text_holding_date).run {
                text = holdingDate
            }
            setupStocksList()
            // First page request: page 0 with a limit of 20.
            requestStocks(20, pageNo, tickerId)
            findViewById<RelativeLayout>(R.id.cv_holdings).run {
                makeViewsGone(this)
            }
            findViewById<RelativeLayout>(R.id.cv_sectors).run {
                makeViewsVisible(this)
            }
            findViewById<LinearLayout>(R.id.ll_mf_types).run {
                makeViewsGone(this)
            }
            setupStocksPagination()
        }

        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Only the back arrow is handled; clicks on other views are ignored.
        when (view?.id) {
            R.id.image_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Assigns mfHoldingsAdapter, which has to happen before the first SUCCESS response is appended
     * to it.
     */
    fun setupStocksList() {
        findViewById<RecyclerView>(R.id.rv_sectors).apply {
            layoutManager = LinearLayoutManager(this@ViewAllHoldingsActivity)
            mfHoldingsAdapter =
                ClickableStocksAdapter(this.context) { }
            adapter = mfHoldingsAdapter
        }
    }

    /**
     * Sets up the sectors recyclerView; clicking an item opens its stock details
     */
    fun setupSectorsList() {
        findViewById<RecyclerView>(R.id.rv_holdings).apply {
            layoutManager = LinearLayoutManager(this@ViewAllHoldingsActivity)
            mfHoldingsAdapter =
                ClickableStocksAdapter(this.context, { item ->
                    if (!TextUtils.isEmpty(item.tickerMasterId)) {
                        val bundle = Bundle()
                        bundle.putString("From", "active_stocks")
                        // The stock detail gets the ticker master id as its title and "BSE" as its
                        // subtitle, with "active_stocks" as the From marker.
                        val asset = AssetListResponse.AssetItem()
                        asset.title = item.tickerMasterId
                        asset.subtitle = "BSE"
                        bundle.putSerializable("StockDetails", asset)
                        navigator.openStockDetail(activityContext, bundle)
                    }
                })
            adapter = mfHoldingsAdapter
        }
    }

    /**
     * This layout must contain every view id looked up in this activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_portfolio_holdiings
    }
}
