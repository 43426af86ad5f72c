/*
 * Shows a portfolio's stock tab: sector allocation bars, trading passbook figures, a stock summary
 * coloured by gain sign, and a holdings list whose rows lead to detail, buy, sell or report
 * screens. The fragment sends requests to the view model, and LiveData observers registered in
 * onActivityCreated render the results. For Pro users whose portfolio has priroviaEnabled 1, an
 * import chain runs: holding status request, status observer stores the token and initialises the
 * gateway SDK, then either a reload or a confirmation dialog, a transaction id request, the SDK
 * transaction and a holdings refetch. Each observed import error and each failed SDK result ends
 * in reloadPortfolio. The askToFetch flag and the token fields are shared across these steps.
 * Private extensions at the end map the host Portfolio's fields and derive the stock summary.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateHoldingsTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.portfolio.AllocationItem
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.holdings.adapters.StockListAdapter
import com.quarilia.presentation.view.portfolio.stockdetail2.StockDetailSheet
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.portfolio.holdings.StockPortfolioHoldingsModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PortfolioSection
import com.quarilia.presentation.view.utils.ProgressBarAnimator
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Acts as the single click listener for the four views wired in initView; onClick picks the action
 * by view id.
 */
class PortfolioStocksFragment : BaseFragment<PortfolioStockViewModel>(), View.OnClickListener {

    /**
     * Set from latestUpdated of the first holding-status entry and null until that arrives. True
     * means the tab only reloads; false leads to the fetch confirmation dialog.
     */
    var imported: Boolean? = null
    /**
     * First holds the status token. It is then replaced by the id from the transaction-id
     * response, and triggerPriroviaTransaction is only called right after that replacement.
     */
    var transactionId = ""
    /**
     * Token from the holding-status response. It is sent in the transaction-id request and used to
     * initialise the gateway SDK.
     */
    var priroviaId = ""
    /**
     * Gates both fetch branches in onResume. Choosing OK in the confirmation dialog sets it false,
     * and only Cancel sets it back to true.
     */
    private var askToFetch: Boolean = true

    /**
     * Rebuilt by the allocation observer from entries above 0 percent only. It is cleared at the
     * start of every non-empty emission.
     */
    val allocationItems = mutableListOf<AllocationItem>()
    /**
     * Replaced in full on each emission of getStockItems.
     */
    val stockHoldings = arrayListOf<PortfolioStockItem>()
    /**
     * Assigned in setupHoldingsList. The holdings observer calls updateStockItems on it, so any
     * use before setupHoldingsList has run throws UninitializedPropertyAccessException.
     */
    lateinit var stockPortfolioHoldingsAdapter: StockListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_portfolio_stocks

    override fun onAttach(context: Context) {
        utils.logScreenView(
            utils.userPortfolioStocks,
            PortfolioStocksFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers use the fragment, not its view, as lifecycle owner, so they stay
        // registered until the fragment itself is destroyed.
        observeStockData()
        observeHoldings()
        observeImportState()
    }

    /**
     * Fetch holding status when user is pro, otherwise reload the portfolio
     */
    override fun onResume() {
        super.onResume()
        // Once OK has been chosen in the fetch dialog, every later resume of this instance skips
        // both branches. The list then stays as the SDK callback or the last fetch left it.
        if (askToFetch) {
            val prefHelper = preferenceHelper.getSubscriptionPlan()
            // Only Pro users whose portfolio has priroviaEnabled == 1 go through the import
            // status check, with the stock detail row disabled and its arrow hidden. Everyone else
            // reloads holdings at once and keeps the row clickable.
            if (prefHelper == "Pro" && (activity as PortfolioActivity).portfolioDetailModel.priroviaEnabled == 1) {
                fetchHoldingStatus()
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_clickable_stock_detail).isEnabled = false
                ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow))
            } else {
                reloadPortfolio()
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_clickable_stock_detail).isEnabled = true
                ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow))
            }
        }
    }

    /**
     * init views
     */
    override fun initView() {
        val metrics = resources.displayMetrics
        (requireView().findViewById<ConstraintLayout>(ViewIds.cl_clickable_stock_detail)).setOnClickListener(this)
        (requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow)).setOnClickListener(this)
        (requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_stock_bubble)).setOnClickListener(this)
        (requireView().findViewById<TextView>(ViewIds.text_clearbit)).setOnClickListener(this)
        // portfolioId here is the Portfolio's tradeCount, read through the extension at the end of
        // this file.
        val portfolioId = (activity as PortfolioActivity).portfolioDetailModel.portfolioId
        val mode = preferenceHelper.getMode(0)
        // Requests sectoral bubble-chart data for this portfolio with an empty sectorId. userId is
        // filled from getMode(0), converted to Int through its string form.
        viewModel.fetchBubbleChart(
            BubbleChartRequest(
                bubbleChartType = "SectoralAllocation",
                portfolioId = portfolioId,
                sectorId = "",
                userId = mode.toString().toInt()
            )
        )
        // Runs the same Pro/priroviaEnabled branching as onResume, but only when z0() holds on
        // the activity's stocksFragment.
        if ((activity as PortfolioActivity).stocksFragment.isAdded) {
            val prefHelper = preferenceHelper.getSubscriptionPlan()
            if (prefHelper == "Pro" && (activity as PortfolioActivity).portfolioDetailModel.priroviaEnabled == 1) {
                fetchHoldingStatus()
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_clickable_stock_detail).isEnabled = false
                ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow))
            } else {
                reloadPortfolio()
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_clickable_stock_detail).isEnabled = true
                ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow))
            }
        }
        viewModel.fetchStockSummaryValue((activity as PortfolioActivity).portfolioDetailModel.portfolioId)
        viewModel.fetchPerformance((activity as PortfolioActivity).portfolioDetailModel.portfolioId)
        /**
         * setup holdings list
         */
        setupHoldingsList()
        /**
         * setup info icon click to show tips
         */
        setupInfoClick()
    }

    /**
     * Builds the holdings adapter. Tapping a row opens StockDetailSheet for that stock, and the
     * string the sheet sends back chooses the next screen.
     */
    private fun setupHoldingsList() {
        (requireView().findViewById<RecyclerView>(ViewIds.recycler_stock_holdings)).apply {
            layoutManager = LinearLayoutManager(baseContext)
            // The click lambda is labelled so that a non-owner tap can leave it early without
            // opening the sheet.
            stockPortfolioHoldingsAdapter =
                StockListAdapter(context, 1, null) onItemClick@{ stockModel ->
                    if ((activity as PortfolioActivity).fromSource == "ShowPortfolio") {
                        // When fromSource is ShowPortfolio, only the owner can open a row. The ids
                        // are compared as strings, so user 42 against owner "42" passes, while
                        // against "7" the tap is ignored.
                        if (preferenceHelper.getUserId().toString() != (activity as PortfolioActivity).portfolioDetailModel.userId
                                .toString()
                        ) {
                            return@onItemClick
                        }
                    }
                    // Dismisses the sheet it is handed when the sheet reports being shown. It maps
                    // the sheet's returned string to a destination; any string other than the four
                    // below does nothing.
                    val stockListener = object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            when (data) {
                                "Stock_Details_from_holdings" -> {
                                    val loginBundle = Bundle()
                                    loginBundle.putString("From", "active_stocks")
                                    // Each destination gets a new AssetItem with only its title
                                    // set to the ticker.
                                    val assetItem = AssetListResponse.AssetItem()
                                    assetItem.title = stockModel.tickerId
                                    loginBundle.putSerializable("StockDetails", assetItem)
                                    // The exchange code NSI is sent on as NSE. Any other code,
                                    // null included, is passed through unchanged.
                                    if (stockModel.exchangeCode == "NSI") {
                                        loginBundle.putString(AppConstants.exchangeKey, "NSE")
                                    } else {
                                        loginBundle.putString(AppConstants.exchangeKey, stockModel.exchangeCode)
                                    }
                                    navigator.openStockDetail(baseContext, loginBundle)
                                }
                                "Buy" -> {
                                    // Buy also carries the arena portfolio and game status taken
                                    // from the host activity.
                                    val loginBundle = Bundle()
                                    loginBundle.putString("Type", "Buy")
                                    loginBundle.putString("From", "Holdings")
                                    val assetItem = AssetListResponse.AssetItem()
                                    assetItem.title = stockModel.tickerId
                                    loginBundle.putSerializable("StockDetails", assetItem)
                                    if (stockModel.exchangeCode == "NSI") {
                                        loginBundle.putString(AppConstants.exchangeKey, "NSE")
                                    } else {
                                        loginBundle.putString(AppConstants.exchangeKey, stockModel.exchangeCode)
                                    }
                                    loginBundle.putSerializable(
                                        "ArenaPortfolio",
                                        (activity as PortfolioActivity).arenaPortfolio
                                    )
                                    loginBundle.putString("From", "Holdings")
                                    loginBundle.putString(
                                        "ArenaGameStatus",
                                        (activity as PortfolioActivity).arenaGameStatus
                                    )
                                    navigator.openBuyStock(baseContext, loginBundle)
                                }
                                "ViewReport" -> {
                                    // The report opens for the whole portfolio, not for the tapped
                                    // stock.
                                    val loginBundle = Bundle()
                                    loginBundle.putInt(
                                        "portfolio_report_id",
                                        (activity as PortfolioActivity).portfolioDetailModel.portfolioId
                                    )
                                    navigator.openPortfolioReports(baseContext, loginBundle)
                                }
                                "Sell" -> {
                                    // Sell is the only action that sends the held quantity. The
                                    // quantity is formatted with formatRupeeWholeStrict and then
                                    // passed through removeCommas, and the portfolio id travels as
                                    // a serializable.
                                    val loginBundle = Bundle()
                                    loginBundle.putString("Type", "Sell")
                                    loginBundle.putString("From", "Holdings")
                                    loginBundle.putString(
                                        "stock_quantity",
                                        NumberFormatUtils.removeCommas(
                                            NumberFormatUtils.formatRupeeWholeStrict(stockModel.quantity)
                                        )
                                    )
                                    val assetItem = AssetListResponse.AssetItem()
                                    assetItem.title = stockModel.tickerId
                                    loginBundle.putSerializable("StockDetails", assetItem)
                                    if (stockModel.exchangeCode == "NSI") {
                                        loginBundle.putString(AppConstants.exchangeKey, "NSE")
                                    } else {
                                        loginBundle.putString(AppConstants.exchangeKey, stockModel.exchangeCode)
                                    }
                                    loginBundle.putSerializable(
                                        "portfolio_id",
                                        (activity as PortfolioActivity).portfolioDetailModel.portfolioId
                                    )
                                    loginBundle.putSerializable(
                                        "ArenaPortfolio",
                                        (activity as PortfolioActivity).arenaPortfolio
                                    )
                                    loginBundle.putString(
                                        "ArenaGameStatus",
                                        (activity as PortfolioActivity).arenaGameStatus
                                    )
                                    navigator.openStocksSell(baseContext, loginBundle)
                                }
                            }
                        }
                    }
                    // Every value is passed as a string. A null purchasePrice becomes "0" and a
                    // null exchangeCode becomes an empty string; all other values go through
                    // toString as they are.
                    StockDetailSheet.newInstance(
                        stockListener,
                        (activity as PortfolioActivity).portfolioDetailModel.portfolioId,
                        stockModel.tickerId.toString(),
                        stockModel.ltp.toString(),
                        stockModel.purchasePrice?.toString() ?: "0",
                        stockModel.netChange.toString(),
                        stockModel.percentChange.toString(),
                        stockModel.quantity.toString(),
                        stockModel.value.toString(),
                        stockModel.currentValue.toString(),
                        stockModel.displayName.toString(),
                        stockModel.exchangeCode ?: ""
                    ).show(
                        activity?.supportFragmentManager!!,
                        "portfolio_stock_alert_dialog"
                    )
                }
            adapter = stockPortfolioHoldingsAdapter
        }
    }

    /**
     * Setup info icon to show tips
     */
    private fun setupInfoClick() {
        // The info icon opens the stock-section tips for the portfolio details screen. Its
        // listener ignores selections and dismisses the sheet once it is shown; the sheet is shown
        // with an empty tag.
        requireView().findViewById<AppCompatImageView>(ViewIds.image_stocks_info).setOnClickListener {
            val tipsBottomSheet = TipsBottomSheet.newInstanceBasic(
                ScreenDestination.PORTFOLIO_DETAILS.type,
                PortfolioSection.STOCKS.name,
                0,
                BottomSheetActionListener()
            )
            tipsBottomSheet.show(requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * Starts the broker import in the gateway SDK with transactionId, which must already hold the
     * id from the transaction-id request. Nothing happens when the fragment has no activity. An
     * exception thrown by the call itself is only printed, with no reload.
     */
    private fun triggerPriroviaTransaction() {
        try {
            activity?.let {
                PriroviaGatewaySdk.triggerTransaction(it, transactionId, object :
                    TransactionResponseListener {
                    // Any SDK error shows a generic toast and falls back to the stored holdings.
                    // The error code is not shown to the user.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        errorCode.toString()
                        ViewUtils.showToast(
                            this@PortfolioStocksFragment,
                            "Something went wrong. Please try again."
                        )
                        reloadPortfolio()
                    }

                    override fun onSuccess(transactionResult: TransactionResult) {
                        try {
                            // A successful result shows a confirmation toast and a failed one shows
                            // a toast for its error; both refetch holdings. Exceptions thrown while
                            // handling the callback are logged rather than rethrown.
                            if (transactionResult.success) {
                                if (transactionResult.success) {
                                    ViewUtils.showToast(
                                        this@PortfolioStocksFragment,
                                        "Holdings imported successfully."
                                    )
                                    viewModel.fetchHoldings((activity as PortfolioActivity).portfolioDetailModel.portfolioId)
                                }
                            } else {
                                if (!transactionResult.success) {
                                    // Three known error strings get their own messages; any other
                                    // value gets the generic one.
                                    if (transactionResult.error == "user_cancelled") {
                                        ViewUtils.showToast(
                                            this@PortfolioStocksFragment,
                                            "Transaction Cancelled By User."
                                        )
                                    } else if (transactionResult.error == "transaction_expired") {
                                        ViewUtils.showToast(
                                            this@PortfolioStocksFragment,
                                            "Transaction Session Expired. Please try again."
                                        )
                                    } else if (transactionResult.error == "market_closed") {
                                        ViewUtils.showToast(this@PortfolioStocksFragment, "Market is closed.")
                                    } else {
                                        ViewUtils.showToast(
                                            this@PortfolioStocksFragment,
                                            "Something went wrong. Please try again."
                                        )
                                    }
                                }
                                // This runs for every unsuccessful result, cancellation included,
                                // after its toast.
                                AppLogger.logInfo("something went wrong")
                                reloadPortfolio()
                            }
                        } catch (e: Exception) {
                            AppLogger.logInfo("Exception " + e.message)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetch transaction Id for Prirovia transaction
     */
    private fun requestTransactionId() {
        // Sends priroviaId, the token stored by the status observer, so this has to follow a
        // successful holding-status response. The result arrives in the getTransactionIdState
        // observer.
        val userId = preferenceHelper.getUserId().toInt()
        viewModel.createHoldingsTransactionId(
            CreateHoldingsTransactionIdRequest(
                "ANDROID",
                priroviaId,
                userId
            )
        )
    }

    /**
     * Fetch status to import holdings
     */
    private fun fetchHoldingStatus() {
        // The result arrives in the getHoldingsListState observer, which decides between reloading
        // and asking to fetch.
        val portfolioId = (activity as PortfolioActivity).portfolioDetailModel.portfolioId
        val userId = preferenceHelper.getUserId().toInt()
        viewModel.fetchHoldingStatus(
            FetchPriroViaHoldingStatusRequest(
                portfolioId,
                userId
            )
        )
    }

    /**
     * Render progress bar items
     *
     * @param items List<AllocationItem>
     */
    private fun renderAllocations(items: List<AllocationItem>) {
        // Cleared first so that each allocation emission replaces the bars instead of adding to
        // the previous ones.
        requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_stock_bubble).removeAllViews()
        for (item in items) {
            // Inflated without a parent. addView below attaches each row to ll_stock_bubble in
            // list order.
            val viewProgress = layoutInflater.inflate(R.layout.allocation_progress_item, null)
            val name = viewProgress.findViewById<TextView>(R.id.text_label_allocation_name)
            val progress = viewProgress.findViewById<ProgressBar>(R.id.progress_allocation_value)
            val percentage = viewProgress.findViewById<TextView>(R.id.text_pf_percentage)
            name.text = item.name
            // The label shows count as its full decimal string plus %, while the bar animates to
            // count truncated to Int. For example, 12.7 shows "12.7%" and the bar animates to 12.
            percentage.text = item.count.toString() + "%"
            progress.progressDrawable = createProgressDrawable(item.color)
            progress.minimumHeight = 10
            ProgressBarAnimator.animateProgress(progress, item.count.toInt())
            requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_stock_bubble).addView(viewProgress)
        }
    }

    /**
     * observe live data
     */
    private fun observeStockData() {
        // Non-empty data rebuilds allocationItems from entries whose percentage is above 0.0 and
        // draws them. Null data, empty data or data that is all zero replaces the please-wait text
        // with "No data available". For example, percentages 60, 40 and 0 give two bars.
        viewModel.getAllocations().observe(this@PortfolioStocksFragment, Observer {
            if (it.data != null) {
                if (it.data.size > 0) {
                    allocationItems.clear()
                    val filteredList = mutableListOf<AllocationModel>()
                    it.data.forEach { model ->
                        if (model.percentage > 0.0) {
                            filteredList.add(model)
                            if (model.percentage > 0) {
                                // category!! throws for any entry with a positive percentage and a
                                // null category. A null details becomes an empty string.
                                allocationItems.add(
                                    AllocationItem(
                                        model.name,
                                        model.percentage,
                                        model.category!!,
                                        model.details ?: ""
                                    )
                                )
                            }
                        }
                    }
                    if (allocationItems.size > 0) {
                        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_please_wait))
                        renderAllocations(allocationItems)
                    } else {
                        requireView().findViewById<AppCompatTextView>(ViewIds.text_please_wait).text =
                            "No data available"
                    }
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_please_wait).text =
                        "No data available"
                }
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_please_wait).text =
                    "No data available"
            }
        })
        viewModel.getPassbook().observe(this, Observer {
            // Only non-null passbook data is rendered. A null payload leaves the previous values
            // on screen.
            it.data?.let { data ->
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_stock_gain_loss).text =
                    NumberFormatUtils.formatRupees(data.dividendValue.toString()).toString()
                // Elvis binds tighter than <, so a null avgWinPercent counts as 0.0 and gets the
                // positive style. Only a value below zero is styled negative. The text itself is
                // set further down.
                if (data.avgWinPercent ?: 0.0 < 0) {
                    TextViewUtils.setNegativeStyle(
                        requireView().findViewById<AppCompatTextView>(
                            ViewIds.text_value_avg_win
                        )
                    )
                } else {
                    TextViewUtils.setPositiveStyles(
                        requireView().findViewById<AppCompatTextView>(
                            ViewIds.text_value_avg_win
                        )
                    )
                }
                // Average loss follows the same rule: a null or zero value is styled positive.
                if (data.avgLossPercent ?: 0.0 < 0) {
                    TextViewUtils.setNegativeStyle(
                        requireView().findViewById<AppCompatTextView>(
                            ViewIds.text_value_avg_loss
                        )
                    )
                } else {
                    TextViewUtils.setPositiveStyles(
                        requireView().findViewById<AppCompatTextView>(
                            ViewIds.text_value_avg_loss
                        )
                    )
                }
                // The ratios and average percentages pass their string form to formatRupees, then
                // append %.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_hit_ratio).text =
                    NumberFormatUtils.formatRupees(data.hitRatio.toString()) + "%"
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_day_trade_ratio).text =
                    NumberFormatUtils.formatRupees(data.dayTradeRatio.toString()) + "%"
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_short_term_ratio).text =
                    NumberFormatUtils.formatRupees(data.shortTermRatio.toString()) + "%"
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_avg_win).text =
                    NumberFormatUtils.formatRupees(data.avgWinPercent.toString()) + "%"
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_avg_loss).text =
                    NumberFormatUtils.formatRupees(data.avgLossPercent.toString()) + "%"
                // transactionalExpenses uses ?.toString(), so a missing value reaches
                // formatRupeeWholePart as null rather than as text.
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_transactional_expenses).text =
                    NumberFormatUtils.formatRupeeWholePart(data.transactionalExpenses?.toString())
                requireView().findViewById<AppCompatTextView>(ViewIds.text_value_avg_trades_per_month).text =
                    NumberFormatUtils.formatRupees(data.avgTradePerMonth.toString()).toString()
            }
        })
        viewModel.getPerformanceState().observe(this, Observer {
            if (it.data != null) {
                // Summary data is passed to bindStockDetails; a null payload changes nothing.
                bindStockDetails(it.data)
            }
        })
        viewModel.getStockItems().observe(this, Observer {
            // The cast throws if data is null or is not an ArrayList.
            val list = it.data as ArrayList<PortfolioStockItem>
            stockHoldings.clear()
            stockHoldings.addAll(list)
        })
    }

    /**
     * Observe stock holdings of the portfolio
     */
    private fun observeHoldings() {
        // A SUCCESS with a non-empty list shows the bottom section and passes the list to the
        // adapter. An empty list hides that section and leaves the adapter as it was. data!!
        // requires SUCCESS to carry a list, and other states do nothing.
        viewModel.getHoldingsState().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    AppLogger.logInfo("Success")
                    if (it.data!!.isNotEmpty()) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.bottom))
                        // The cast requires the emitted list to be an ArrayList.
                        stockPortfolioHoldingsAdapter.updateStockItems(it.data as ArrayList<StockPortfolioHoldingsModel>)
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(ViewIds.bottom))
                    }
                }

                ResourceStatus.ERROR -> {
                    ViewUtils.showToast(this, it.message.toString())
                }

                else -> {
                }
            }
        })
    }

    /**
     * Observe import portfolio
     */
    private fun observeImportState() {
        // On SUCCESS only the first entry is read. Its latestUpdated chooses between reloading and
        // the fetch dialog, and its token becomes both transactionId and priroviaId. An empty list
        // or a null latestUpdated throws here.
        viewModel.getHoldingsListState().observe(this@PortfolioStocksFragment, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    AppLogger.logInfo("Success")
                    imported = it.data!![0].latestUpdated
                    transactionId = it.data[0].token.toString()
                    priroviaId = it.data[0].token.toString()
                    // The SDK is initialised with the token before either branch runs, so this
                    // happens ahead of any transaction the dialog can start.
                    GatewaySetup.initSdk(priroviaId)
                    if (imported!!) {
                        reloadPortfolio()
                    } else {
                        showFetchConfirmation()
                    }
                }

                ResourceStatus.ERROR -> {
                    ViewUtils.showToast(this, it.message.toString())
                    // On error the SDK is initialised with the stored gateway token instead, and
                    // holdings load without an import.
                    GatewaySetup.initSdk(preferenceHelper.getGatewayToken())
                    reloadPortfolio()
                }

                else -> {
                }
            }
        })
        // On success, transactionId is overwritten with the new id and the SDK transaction starts
        // at once. On error, the message is shown and the stored holdings are reloaded.
        viewModel.getTransactionIdState().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    AppLogger.logInfo("Success")
                    transactionId = it.data!!.transactionId.toString()
                    triggerPriroviaTransaction()
                }

                ResourceStatus.ERROR -> {
                    ViewUtils.showToast(this, it.message.toString())
                    reloadPortfolio()
                }

                else -> {
                }
            }
        })
    }

    /**
     * Reached only when the status reports that holdings are not up to date. setCancelable(false)
     * blocks back presses and outside taps, so the flow continues through one of the two buttons.
     */
    private fun showFetchConfirmation() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Fetch your holdings ?")
            .setCancelable(false)
            .setTitle("Quarilia")
            .setPositiveButton("OK") { _: DialogInterface, _: Int ->
                askToFetch = false
                // OK continues the import. askToFetch is cleared first so that later resumes do
                // not restart the status check, and then a transaction id is requested.
                requestTransactionId()
            }
            .setNegativeButton("Cancel") { _: DialogInterface, _: Int ->
                askToFetch = true
                // Cancel leaves askToFetch true, so the next onResume repeats the status check.
                // Meanwhile the stored holdings are loaded.
                viewModel.fetchHoldings((activity as PortfolioActivity).portfolioDetailModel.portfolioId)
            }
        val alertDialog = builder.create()
        /**
         * To set color the positive negative button
         */
        alertDialog.setOnShowListener {
            val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorSelectedDot
                )
            )
            val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorSelectedDot
                )
            )
        }
        alertDialog.show()
    }

    /**
     * Turns chart axis values into labels, one label for each 10 units of axis value.
     */
    class LabelAxisFormatter(private val mLabels: List<String>) : com.github.mikephil.charting.formatter.ValueFormatter() {
        /**
         * Returns the label for the given axis value, one label per step of 10
         *
         * @param value
         * @param axis
         * @return
         */
        override fun getAxisLabel(value: Float, axis: com.github.mikephil.charting.components.AxisBase): String {
            // The index is value / 10 truncated toward zero, so 25f gives 2 and -5f gives 0. Axis
            // values of 10 × the label count or more, or of -10 or less, throw
            // IndexOutOfBoundsException.
            return mLabels[((value) / 10).toInt()]
        }
    }

    /**
     * Handle click listener on views
     */
    override fun onClick(view: View?) {
        // A null view gives a null id and falls to the empty else branch.
        when (view?.id) {
            // The detail row is registered as clickable but has no action of its own here.
            R.id.cl_clickable_stock_detail -> {
            }
            R.id.ll_stock_bubble -> {
                val loginBundle = Bundle()
                // Sends the host's whole portfolio model to the allocation screen, tagged as
                // coming from PortfolioStocks.
                loginBundle.putSerializable(
                    "AllocationModel",
                    (activity as PortfolioActivity).portfolioDetailModel
                )
                loginBundle.putString("From", "PortfolioStocks")
                navigator.openPortfolioAllocation(baseContext, loginBundle)
            }
            R.id.image_stock_arrow -> {
                // Reads the current state to toggle it and relabels the arrow to match: VIEW LESS
                // while expanded, VIEW MORE while collapsed.
                if (!requireView().findViewById<ExpandableLayout>(ViewIds.expand_view_stock_details).isExpanded) {
                    requireView().findViewById<ExpandableLayout>(ViewIds.expand_view_stock_details).expand()
                    requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow).text = "VIEW LESS"
                } else {
                    requireView().findViewById<ExpandableLayout>(ViewIds.expand_view_stock_details).collapse()
                    requireView().findViewById<AppCompatTextView>(ViewIds.image_stock_arrow).text = "VIEW MORE"
                }
            }
            R.id.text_clearbit -> {
                // Opens the web view with the address stored under the Clearbit key.
                val loginBundle = Bundle()
                loginBundle.putString("Clearbit", "https://clearbit.com")
                navigator.openWebView(baseContext, loginBundle)

            }
            else -> {
            }
        }
    }

    /**
     * Binds the stock summary values along with their colors
     *
     * @param model PortfolioSummary
     */
    fun bindStockDetails(model: PortfolioSummary) {
         // Everything is skipped when stockDetails is null, which happens when marketValue is
         // null, so the previous values stay on screen.
         val data = model.stockDetails
         if (data != null) {
             requireView().findViewById<AppCompatTextView>(ViewIds.text_stock_value).text =
                     NumberFormatUtils.formatRupeeWholePart(data.currentValue.toString())
             // A negative gainPercent selects the red arrow and alert colour; zero or above
             // selects the green ones. For example, -1.5 is red and 0.0 is green.
             when {
                 data.gainPercent < 0 -> {
                     requireView()
                             .findViewById<AppCompatImageView>(ViewIds.image_stock_margin_arrow)
                             .setBackgroundResource(R.drawable.ic_red_arrow)
                     TextViewUtils.setNegativeStyle(
                             requireView().findViewById<AppCompatTextView>(
                                     ViewIds.text_stock_margin
                             ),
                             NumberFormatUtils.formatRupeeWholeStrict(data.gain.toString())
                     )
                     TextViewUtils.setTextWithColor(
                             requireView().findViewById<AppCompatTextView>(
                                     ViewIds.text_stock_margin_percent
                             ),
                             NumberFormatUtils.formatRupeesOrZero(data.gainPercent.toString()),
                             R.color.colorStockAlert
                     )
                 }
                 else -> {
                     requireView()
                             .findViewById<AppCompatImageView>(ViewIds.image_stock_margin_arrow)
                             .setBackgroundResource(R.drawable.ic_green_arrow)
                     TextViewUtils.setPositiveStyle(
                             requireView().findViewById<AppCompatTextView>(
                                     ViewIds.text_stock_margin
                             ),
                             NumberFormatUtils.formatRupeeWholeStrict(data.gain.toString())
                     )
                     TextViewUtils.setTextWithColor(
                             requireView().findViewById<AppCompatTextView>(
                                     ViewIds.text_stock_margin_percent
                             ),
                             NumberFormatUtils.formatRupeesOrZero(data.gainPercent.toString()),
                             R.color.colorSeekBarGreen
                     )
                 }
             }
             // Overwrites the text written in either branch with the percentage in parentheses
             // from formatNumberUs. For example, 10.0 becomes "(" + formatNumberUs(10.0) + "%)".
             requireView()
                     .findViewById<AppCompatTextView>(ViewIds.text_stock_margin_percent).text =
                     "(" + NumberFormatUtils.formatNumberUs(data.gainPercent) + "%" + ")"

             // allocation is already a formatted string ending in %, built by the stockDetails
             // extension.
             TextViewUtils.setAllocationText(
                     requireView().findViewById<AppCompatTextView>(
                             ViewIds.text_stock_allocation
                     ),
                     data.allocation
             )
         }
    }

    /**
     * Loads only the stored holdings, which the getHoldingsState observer then draws. This is the
     * fallback for every observed import error.
     */
    private fun reloadPortfolio() {
        viewModel.fetchHoldings((activity as PortfolioActivity).portfolioDetailModel.portfolioId)
    }
}

// The host's portfolio under the names this tab reads it by: its id, whether its holdings come
// from a broker through Prirovia, and the user who owns it.
private val PortfolioListResponse.Portfolio.portfolioId: Int get() = tradeCount
/**
 * priroviaEnabled is read from level. Only the value 1, together with a Pro plan, starts the
 * import status check.
 */
private val PortfolioListResponse.Portfolio.priroviaEnabled: Int get() = level
/**
 * userId is leverage in string form. The row click handler compares it as a string with the
 * signed-in user's id.
 */
private val PortfolioListResponse.Portfolio.userId: String get() = leverage.toString()

/** The stock holdings of the summary: their value, today's gain and their share of the portfolio. */
private class StockDetails(val currentValue: Double, val gain: Double, val gainPercent: Double, val allocation: String)

/**
 * gainPercent is dayChange relative to the value before that change, and allocation is marketValue
 * as a share of currentValue. For example, marketValue 1100, dayChange 100 and currentValue 2200
 * give previous 1000, gainPercent 10.0 and an allocation of 50.0 before formatting.
 */
private val PortfolioSummary.stockDetails: StockDetails?
    get() {
        // Without a marketValue there are no details at all. A missing dayChange or currentValue
        // counts as 0.0.
        val value = marketValue ?: return null
        val gain = dayChange ?: 0.0
        val previous = value - gain
        val total = currentValue ?: 0.0
        // A zero denominator yields 0.0 instead of a division. For example, marketValue 100 with
        // dayChange 100 gives previous 0 and gainPercent 0.0, and a total of 0.0 gives an
        // allocation of 0.0.
        return StockDetails(
            value,
            gain,
            if (previous != 0.0) gain / previous * 100 else 0.0,
            NumberFormatUtils.formatRupeesOrZero((if (total != 0.0) value / total * 100 else 0.0).toString()) + "%"
        )
    }
