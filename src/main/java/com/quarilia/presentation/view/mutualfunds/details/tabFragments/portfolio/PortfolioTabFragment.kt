/*
 * Portfolio tab of the mutual fund detail screen, showing a fund's holdings, top sectors and top
 * stocks. initView sends three view-model requests keyed by the fund code of the host activity,
 * then subscribes to three LiveData streams and builds three recycler lists. The observers write
 * into the adapters that those lists own. The sectors and stocks observers switch between a data
 * container and a no-data placeholder, while the holdings observer fills a date label and its list
 * and shows a toast on error. The three risk info icons open the tips sheet at different entries,
 * and a "view all" link hands the fund code to another screen.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.holdings.HoldingStocksAdapter
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.holdings.HoldingsAdapter
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.holdings.SelectableStocksAdapter
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.PortfolioTab
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class PortfolioTabFragment : BaseFragment<PortfolioViewModel>() {

    /**
     * Assigned in setupStocksRecycler and filled by the stocks observer, so a stocks value
     * arriving before that assignment would throw UninitializedPropertyAccessException.
     */
    lateinit var mfStocksAdapter: SelectableStocksAdapter

    /**
     * Assigned in setupSectorsRecycler and fed by the sectors observer; it has the same lateinit
     * constraint as the stocks adapter.
     */
    lateinit var mfSectorsAdapter: HoldingStocksAdapter

    /**
     * Assigned in setupHoldingsRecycler and fed by the holdings observer; it has the same lateinit
     * constraint.
     */
    lateinit var mfHoldingsAdapter: HoldingsAdapter

    /**
     * Read fresh from the host activity on every access, so the cast fails if the fragment is not
     * attached to a MutualFundsDetailActivity.
     */
    private val tickerId: String? get() = (activity as MutualFundsDetailActivity).fundCode
    /**
     * requireView throws when there is no view, so this works only between view creation and
     * destruction; T is inferred from the type the caller declares.
     */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Wraps the limit and fund code into a top-stocks request; initView asks for 5.
     */
    private fun loadTopStocks(limit: Int?, tickerId: String?) = viewModel.fetchTop5Stocks(buildTopStocksRequest(limit, tickerId))
    /**
     * Each of the three info icons opens the tips sheet for the MF_DETAILS screen and the RISK tab
     * with its own risk callback, shown on the activity's fragment manager with an empty tag.
     */
    private fun setupRiskClickListeners() {
        // the third argument selects which risk tip the sheet opens on
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_low_risk_info).setOnClickListener {
            TipsBottomSheet
                .newInstanceBasic(
                    ScreenDestination.MF_DETAILS.type,
                    PortfolioTab.RISK.name,
                    0,
                    LowRiskSheetCallback()
                )
                .show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_medium_risk_info).setOnClickListener {
            TipsBottomSheet
                .newInstanceBasic(
                    ScreenDestination.MF_DETAILS.type,
                    PortfolioTab.RISK.name,
                    1,
                    MediumRiskSheetCallback()
                )
                .show(requireActivity().supportFragmentManager, "")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_high_risk_info).setOnClickListener {
            TipsBottomSheet
                .newInstanceBasic(
                    ScreenDestination.MF_DETAILS.type,
                    PortfolioTab.RISK.name,
                    2,
                    HighRiskSheetCallback()
                )
                .show(requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * Null limit or null ticker id pass through into the request unchanged.
     */
    private fun buildTopStocksRequest(
        limit: Int?,
        tickerId: String?
    ): MFTopStocksRequest {
        return MFTopStocksRequest().apply {
            mfTickerIdRequest = tickerId
            mLimit = limit
        }
    }

    /**
     * The ticker id may be null and is wrapped as is; the result arrives later through the sectors
     * observer.
     */
    private fun loadSectors(tickerId: String?) {
        viewModel.fetchTop5Sectors(MFTickerIdRequest(tickerId))
    }

    /**
     * Same wrapping as loadSectors; the result arrives through the holdings observer.
     */
    private fun loadHoldings(tickerId: String?) {
        viewModel.fetchHoldings(MFTickerIdRequest(tickerId))
    }

    /**
     * Vertical list of top sectors; it must run before the sectors observer receives data.
     */
    fun setupSectorsRecycler() {
        val shareList: RecyclerView = findViewById(ViewIds.rv_sectors)
        shareList.layoutManager = LinearLayoutManager(activity)
        mfSectorsAdapter = HoldingStocksAdapter(context = shareList.context)
        shareList.adapter = mfSectorsAdapter
    }

    /**
     * Vertical list of top stocks whose row click opens the stock detail screen.
     */
    fun setupStocksRecycler() {
        val shareList: RecyclerView = findViewById(ViewIds.rv_stocks)
        shareList.layoutManager = LinearLayoutManager(activity)

        mfStocksAdapter = SelectableStocksAdapter(shareList.context){
            // TextUtils.isEmpty treats both null and "" as empty, so clicking a row without a
            // ticker master id does nothing.
            if (!TextUtils.isEmpty(it.tickerMasterId)) {
                val args = Bundle()
                args.putString("From", "active_stocks")
                // The detail screen receives a minimal asset item: title holds the ticker master
                // id and the subtitle is fixed to "BSE".
                args.putSerializable(
                    "StockDetails",
                    AssetListResponse.AssetItem().apply {
                        title = it.tickerMasterId
                        subtitle = "BSE"
                    })
                navigator.openStockDetail(mContext, args)
            }
        }
        shareList.adapter = mfStocksAdapter
    }

    /**
     * Vertical list of holdings rows, filled by the holdings observer.
     */
    fun setupHoldingsRecycler() {
        val shareList: RecyclerView = findViewById(ViewIds.rv_holdings)
        shareList.layoutManager = LinearLayoutManager(activity)

        mfHoldingsAdapter = HoldingsAdapter(shareList.context)
        shareList.adapter = mfHoldingsAdapter
    }

    /**
     * Registers three observers on the fragment's lifecycle. Only the holdings observer reacts to
     * ERROR; sectors and stocks ignore every status except SUCCESS.
     */
    fun observeViewModel() {

        viewModel.getHoldingsObservable().observe(this, Observer { response ->
            when (response.status) {

                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    val holdingDate = findViewById<AppCompatTextView>(ViewIds.text_holding_date)
                    // A null holding date sets the label text to null, leaving it blank.
                    holdingDate.text = response.data?.holdingDate?.let { DateFormatUtils.formatIsoToMonthNameDate(it) }
                    // If holdingList is null or is not an ArrayList, the safe cast yields null and
                    // the adapter gets an empty list instead.
                    mfHoldingsAdapter.updateItems(response?.data?.holdingList as? ArrayList<HoldingListItem> ?: ArrayList())
                }

                ResourceStatus.ERROR -> {
                    // Shows the message as a long toast and leaves the current holdings rows
                    // untouched.
                    ViewUtils.showLongToast(this, response.message.toString());
                }
                else -> {}
            }
        })

        viewModel.getSectorsObservable().observe(this, Observer { response ->
            when (response.status) {

                ResourceStatus.SUCCESS -> {
                    // A SUCCESS sectors response must carry a list, because null data throws here.
                    response.data!!.let {
                        // For a non-empty list, the data container is shown, the placeholder is
                        // hidden and the rows are replaced. For an empty list the visibility is
                        // reversed and the adapter keeps its old rows, now hidden.
                        if (it.isNotEmpty()) {
                            Logger.logInfo("Success")
                            val shareList: RelativeLayout = findViewById(ViewIds.cl_sectors_data)
                            shareList.makeViewsVisible()

                            val sectorsAssets: RelativeLayout = findViewById(ViewIds.rl_sectors_no_data_available)
                            sectorsAssets.makeViewsGone()

                            mfSectorsAdapter.updateItems(it as ArrayList<MutualFundAllocationItem>)
                        } else {
                            val shareList: RelativeLayout = findViewById(ViewIds.cl_sectors_data)
                            shareList.makeViewsGone()
                            val sectorsAssets: RelativeLayout = findViewById(ViewIds.rl_sectors_no_data_available)
                            sectorsAssets.makeViewsVisible()
                        }
                    }
                }
                else -> {}
            }
        })

        viewModel.getStocksObservable().observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS stocks response must carry a list, because null data throws here.
                    response.data!!.let {
                        // Same visibility switch as sectors, applied to the stocks container and
                        // its own no-data layout.
                        if (it.isNotEmpty()) {
                            Logger.logInfo("Success")
                            val shareList: RelativeLayout = findViewById(ViewIds.cl_stocks_parent)
                            shareList.makeViewsVisible()

                            val stocksAssets: RelativeLayout = findViewById(ViewIds.rl_no_data_available)
                            stocksAssets.makeViewsGone()
                            mfStocksAdapter.updateItems(it as ArrayList<MutualFundAllocationItem>)
                        } else {
                            val shareList: RelativeLayout = findViewById(ViewIds.cl_stocks_parent)
                            shareList.makeViewsGone()

                            val stocksAssets: RelativeLayout = findViewById(ViewIds.rl_no_data_available)
                            stocksAssets.makeViewsVisible()
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Requests go out first and observers are registered next, both before the adapters exist.
     * This works only while no value is delivered until the setup calls below have run.
     */
    override fun initView() {
        loadHoldings(tickerId)
        loadSectors(tickerId)
        loadTopStocks(5, tickerId)
        observeViewModel()
        setupStocksRecycler()
        setupSectorsRecycler()
        setupHoldingsRecycler()
        setupRiskClickListeners()
        // The "view all" screen receives the fund code under "TickerId", which may be null.
        val viewAllHoldings: AppCompatTextView = findViewById(ViewIds.tv_view_all_holdings)
        viewAllHoldings.setOnClickListener {
            val args = Bundle()
            args.putString("TickerId", tickerId)
            navigator.openViewAllHoldings(context,args)
        }

    }

    /**
     * Layout that holds every view id looked up in this fragment.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_mf_portfolio
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
