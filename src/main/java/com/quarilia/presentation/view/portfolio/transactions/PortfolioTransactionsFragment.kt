/*
 * Shows one portfolio's pending and completed orders in a two-tab list, loads them from the view
 * model page by page, and lets the user cancel pending orders or edit completed ones. Each tab
 * click resets that tab's page counters and row list, installs a fresh TransactionListAdapter and
 * requests page 0. LiveData observers registered in onCreate append each returned page and switch
 * the empty state, and a scroll listener asks for the next page when the list hits bottom. Row
 * actions on pending orders go to OrderActionHandler, which fills pendingList, and the host
 * PortfolioActivity's header then swaps its normal buttons for a cancel bar that opens
 * CancelTransactionSheet for bulk cancelling. For portfolios with quantity 1 or the Live Portfolio
 * label, a holdings status check can prompt a manual update, which uses AppAuth to authorize,
 * exchange or refresh tokens, stores them through PreferenceHelper and then asks the view model to
 * update holdings.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CancelOrderRequest
import com.quarilia.data.cloud.request.mutualFund.CancelMFRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.cancel.CancelTransactionSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setBackgroundDrawableRes
import com.quarilia.presentation.view.utils.text.showLongToast
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.TokenResponse

/**
 * Hosts both transaction tabs for a single portfolio. Create it with the secondary constructor.
 * When the system recreates it through the empty constructor, the arguments carry the portfolio
 * back, but a fragment built only with the empty constructor throws on any use of
 * portfolioDetailModel, because requireArguments finds nothing.
 */
class PortfolioTransactionsFragment() :
    BaseFragment<PortfolioTransactionViewModel>(), View.OnClickListener {
    // The portfolio is kept in the arguments, so a fragment the system recreates has it.
    constructor(portfolioDetailModel: PortfolioListResponse.Portfolio) : this() { arguments = Bundle().apply { putSerializable("portfolioDetailModel", portfolioDetailModel) } }
    /**
     * Looked up in the arguments on every access rather than cached, so the cast throws if the key
     * is missing or holds another type.
     */
    val portfolioDetailModel: PortfolioListResponse.Portfolio get() = requireArguments().getSerializable("portfolioDetailModel") as PortfolioListResponse.Portfolio
    /**
     * Set when the holdings status check reports "not up to date" while the pending tab is
     * showing. onResume then shows the manual update dialog once and clears the flag, but only for
     * Pro plan users or for portfolios with quantity 1 or the Live Portfolio label.
     */
    private var updatePromptShown = false
    /**
     * Built in initAuthConfig on each view creation. launchAuthorizationIntent turns it into the
     * browser intent.
     */
    private var authRequest: AuthorizationRequest? = null
    /**
     * Holds AppAuth's browser connection. It is null when initAuthConfig ran without a context, it
     * is disposed in onDestroyView, and a new one is made the next time initView runs.
     */
    private var authService: AuthorizationService? = null
    /**
     * Current AppAuth state. It is restored from the JSON kept in PreferenceHelper, replaced on
     * each authorization result in handleAuthIntent, and saved back after a successful token
     * exchange or refresh. Other code can read it, but only this class writes it.
     */
    var authState: AuthState? = null
        private set
    /**
     * Null when the host is not a PortfolioActivity, and every header bar change is skipped in
     * that case.
     */
    internal var portfolioActivity: PortfolioActivity? = null
    /**
     * Replaced by a new adapter on each tab click, so code must not hold on to an older instance.
     */
    internal lateinit var transactionAdapter: TransactionListAdapter
    /**
     * Next page index to request on the completed tab. It rises by one only when a page comes back
     * non-empty.
     */
    private var completedPage: Int = 0
    private var pendingPage: Int = 0
    /**
     * Last completed page the scroll listener asked for. While it equals completedPage, reaching
     * the bottom again sends nothing. This stops repeat requests before a page arrives and stops
     * paging after an empty page.
     */
    private var lastCompletedPageRequested: Int = 0
    /**
     * Same guard for the pending tab, compared with pendingPage.
     */
    private var lastPendingPageRequested: Int = 0
    /**
     * Pending rows the user has picked for cancelling, filled by OrderActionHandler through
     * pendingOrders. Its size drives the cancel bar label and its contents go to
     * CancelTransactionSheet. It is cleared when the completed tab opens and after a bulk cancel
     * succeeds.
     */
    private val pendingList = arrayListOf<PortfolioItem>()
    /**
     * All pending-tab rows loaded so far, with pages appended in arrival order. The adapter is
     * always given the whole list.
     */
    private val pendingTransList = arrayListOf<PortfolioItem>()
    /**
     * Completed-tab rows loaded so far, appended from filteredTransactionsLiveData in the same
     * way.
     */
    private val completedTransList = arrayListOf<PortfolioItem>()
    /**
     * Which tab is showing. The page observers check it, so a page for the tab that is not showing
     * is not appended to that tab's rows.
     */
    private var isPendingTab: Boolean = true
    /**
     * Id of the last pending row acted on, or an empty string for a row with no id. The
     * single-cancel observers remove the row with this id when their request succeeds.
     */
    private var selectedItemId: String = ""
    /**
     * Stays true until the first holdings status check is sent or the manual update dialog is
     * answered. After that, refreshPendingTransactions reloads directly.
     */
    private var firstLoad: Boolean = true
    /**
     * AppAuth's no-client-authentication setting: token requests identify the app only by its
     * client id, with no client secret.
     */
    val mAuthConfiguration: ClientAuthentication by lazy { NoClientAuthentication.INSTANCE }

    /**
     * Runs on each view creation. The view model data and AppAuth objects are set up first,
     * because the tab click at the end starts the first load, and what follows from that load uses
     * authState.
     */
    override fun initView() {
        this.viewModel.initData()
        initAuthConfig()
        if (activity is PortfolioActivity)
            portfolioActivity = activity as PortfolioActivity
        // The adapter installed here is replaced almost at once: performClick on the pending tab
        // below runs onClick, which builds its own adapter and requests page 0.
        val rvTransactions = requireView().findViewById<RecyclerView>(R.id.rv_transactions)
        rvTransactions.layoutManager = LinearLayoutManager(context)
        // list mode 1: pending orders
        this.transactionAdapter = TransactionListAdapter(
            preferenceHelper,
            preferenceHelper.themeName,
            context!!,
            1
        ) { count: Int?, item: PortfolioItem, action: Int ->
            selectedItemId = item.id ?: ""
            // The row's action (select, cancel, more, edit) goes to OrderActionHandler, which keeps
            // pendingList and the activity's cancel bar.
            OrderActionHandler(rvTransactions, this)(count, item, action)
        }
        rvTransactions.adapter = transactionAdapter

        val tvClearbitLink = requireView().findViewById<TextView>(R.id.text_clearbit)
        val tvViewReports = requireView().findViewById<TextView>(R.id.tv_view_reports_transaction)
        tvClearbitLink.setOnClickListener(this)
        tvViewReports.setOnClickListener(this)

        // The shared two-button toggle layout is relabelled for this screen: the first button is
        // Pending and the second is Completed.
        val transactionType = requireView().findViewById<View>(R.id.layout_transaction_type)
        transactionType.findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)
            .setText(getString(R.string.text_pending))

        transactionType.findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)
            .setText(getString(R.string.text_completed))

        transactionType.findViewById<AppCompatTextView>(R.id.rd_btn_one_selector).setOnClickListener(this)
        transactionType.findViewById<AppCompatTextView>(R.id.rd_btn_two_selector).setOnClickListener(this)
        // Opens on the pending tab. performClick runs the pending branch of onClick synchronously,
        // including its reset of pendingPage and the first request.
        transactionType.findViewById<AppCompatTextView>(R.id.rd_btn_one_selector).performClick()
        observeCancelDialog()

        // Paging trigger: asks for the next page of the tab that is showing when the user drags
        // downward and the list can no longer scroll further down.
        requireView().findViewById<RecyclerView>(R.id.rv_transactions)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example on the pending tab. After page 0 arrives, pendingPage is 1 and
                    // lastPendingPageRequested is 0, so hitting bottom requests page 1 and sets
                    // the guard to 1. More scrolling sends nothing until page 1 arrives non-empty
                    // and pendingPage becomes 2. An empty page leaves pendingPage at 1, so paging
                    // stops there. The page size is 10 on both tabs.
                    if (dy > 0) {
                        if (!requireView().findViewById<RecyclerView>(R.id.rv_transactions)
                                .canScrollVertically(1)
                        ) {
                            // The completed tab pages through fetchCompletedTransactions, and the
                            // pending tab calls getTransactions with the "Pending" status.
                            if (!isPendingTab) {
                                if (lastCompletedPageRequested != completedPage) {
                                    lastCompletedPageRequested = completedPage
                                    fetchCompletedTransactions(
                                        portfolioDetailModel.tradeCount,
                                        completedPage,
                                        10
                                    )
                                }
                            } else {
                                if (lastPendingPageRequested != pendingPage) {
                                    lastPendingPageRequested = pendingPage
                                    viewModel.getTransactions(
                                        pendingPage, 10, portfolioDetailModel.tradeCount,
                                        "Pending"
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Handles the two links and the two tab buttons. The tab branches also run from performClick,
     * both in initView and after a bulk cancel succeeds.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Gives the navigator a bundle holding a single link to open in the browser.
            R.id.text_clearbit -> {
                val bundle = Bundle()
                bundle.putString("Clearbit", "https://clearbit.com")
                navigator.navigateToBrowser(context, bundle)
            }
            // The report screen receives tradeCount as the report id and currency as the portfolio
            // name.
            R.id.tv_view_reports_transaction -> {
                val bundle = bundleOf()
                bundle.putInt("portfolio_report_id", portfolioDetailModel.tradeCount)
                bundle.putString("portfolio_name", portfolioDetailModel.currency)
                navigator.navigateToPortfolioReport(context, bundle)
            }
            // Pending tab: shows the loader, resets paging to page 0, starts the load and installs
            // a fresh pending-mode adapter.
            R.id.rd_btn_one_selector -> {
                selectTransactionTab(
                    requireView().findViewById<AppCompatTextView>(
                        R.id.rd_btn_one_selector
                    )
                )
                makeViewsVisible(requireView().findViewById<View>(R.id.transaction_loader))
                pendingPage = 0
                lastPendingPageRequested = 0
                isPendingTab = true
                // Page 0 is requested directly unless quantity is 1 or the label is Live
                // Portfolio. In those two cases, refreshPendingTransactions may run a holdings
                // status check first.
                if (portfolioDetailModel.quantity != 1 && portfolioDetailModel.label != "Live Portfolio") {
                    viewModel.getTransactions(
                        pendingPage, 10, portfolioDetailModel.tradeCount,
                        "Pending"
                    )
                } else {
                    refreshPendingTransactions()
                }
                // Rows from an earlier visit to the tab are dropped here, and the observer appends
                // incoming pages to this list.
                pendingTransList.clear()
                val rvTransactions = requireView().findViewById<RecyclerView>(R.id.rv_transactions)
                rvTransactions.layoutManager = LinearLayoutManager(context)
                transactionAdapter = TransactionListAdapter(
                    preferenceHelper,
                    preferenceHelper.themeName,
                    context!!,
                    1
                ) { count: Int?, item: PortfolioItem, action: Int ->
                    selectedItemId = item.id ?: ""
                    // A new OrderActionHandler is built for every row action, so anything it must
                    // remember across actions lives in this fragment, such as pendingList.
                    OrderActionHandler(rvTransactions, this)(count, item, action)
                }
                rvTransactions.adapter = transactionAdapter
            }
            // Completed tab: drops any cancel selection, restores the host header, requests page 0
            // and installs a completed-mode adapter whose rows open the edit screens.
            R.id.rd_btn_two_selector -> {
                selectTransactionTab(
                    requireView().findViewById<AppCompatTextView>(
                        R.id.rd_btn_two_selector
                    )
                )
                isPendingTab = false
                if (portfolioActivity != null) {
                    pendingList.clear()
                    // Activities opened from TagArenaPortfolio also get the notification button
                    // back.
                    if (portfolioActivity!!.fromSource == "TagArenaPortfolio") {
                        makeViewsVisible(
                            portfolioActivity!!.findViewById(R.id.rl_choose_pf),
                            portfolioActivity!!.findViewById(R.id.button_notification_new),
                            portfolioActivity!!.findViewById(R.id.button_add_new)
                        )
                    } else {
                        makeViewsVisible(
                            portfolioActivity!!.findViewById(R.id.rl_choose_pf),
                            portfolioActivity!!.findViewById(R.id.button_add_new)
                        )
                    }
                    makeViewsGone(
                        portfolioActivity!!.findViewById(R.id.button_cancel_transaction),
                        portfolioActivity!!.findViewById(R.id.button_cancel_sip),
                        portfolioActivity!!.findViewById(R.id.button_square_off)
                    )
                    // Cleared so that updateActionBar does not bring the cancel bar back while
                    // this tab is showing.
                    portfolioActivity!!.isCancelTransactionVisible = false
                }
                makeViewsVisible(requireView().findViewById<View>(R.id.transaction_loader))
                completedPage = 0
                lastCompletedPageRequested = 0
                fetchCompletedTransactions(
                    portfolioDetailModel.tradeCount,
                    completedPage,
                    10
                )
                // Rows from an earlier visit are dropped, so the coming pages start a fresh list.
                completedTransList.clear()
                requireView().findViewById<RecyclerView>(R.id.rv_transactions).layoutManager =
                    LinearLayoutManager(context)
                // list mode 2: completed orders; action 10 edits a stock order, 99 a mutual fund order
                transactionAdapter = TransactionListAdapter(
                    preferenceHelper,
                    preferenceHelper.themeName,
                    context!!,
                    2
                ) { _: Int?, item: PortfolioItem, action: Int ->
                    when (action) {
                        10 -> {
                            openEditStockPrice(portfolioDetailModel, item)
                        }
                        99 -> {
                            openEditMfPrice(portfolioDetailModel, item)
                        }
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.rv_transactions)
                    .adapter = transactionAdapter

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_portfolio_transactions
    }

    override fun onAttach(context: Context) {
        // Logs the screen view under attachScreenName before the base class attaches.
        analyticsTracker.logScreenView(
            analyticsTracker.attachScreenName,
            PortfolioTransactionsFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are added once per fragment instance, with the fragment as lifecycle
        // owner, so they are not added again when the view is recreated. Their callbacks call
        // requireView, so they rely on the view existing when a result is delivered.
        observeViewModel()
        observeTransactions()
        observeCancelability()
        observeErrors()
        observeUpdateResults()
    }

    /**
     * Leaving the screen hides the cancel bar buttons and clears the activity flag. It restores
     * the header for ShowPortfolio activities that have an arenaPortfolio, and pauses the view
     * model's auto refresh, which onResume resumes.
     */
    override fun onPause() {
        super.onPause()
        if (portfolioActivity != null) {
            if (portfolioActivity!!.fromSource == "TagArenaPortfolio") {

            } else if (portfolioActivity!!.fromSource == "ShowPortfolio") {
                if (portfolioActivity!!.arenaPortfolio != null) {
                    makeViewsVisible(
                        portfolioActivity!!.findViewById(R.id.rl_choose_pf),
                        portfolioActivity!!.findViewById(R.id.button_notification_new),
                        portfolioActivity!!.findViewById(R.id.button_add_new)
                    )
                }
            }
            makeViewsGone(
                portfolioActivity!!.findViewById(R.id.button_cancel_transaction),
                portfolioActivity!!.findViewById(R.id.button_cancel_sip),
                portfolioActivity!!.findViewById(R.id.button_square_off)
            )
            portfolioActivity!!.isCancelTransactionVisible = false
        }
        viewModel.pauseAutoRefresh()
    }

    override fun onDestroyView() {
        authService?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreenView(
            analyticsTracker.logScreenName,
            PortfolioTransactionsFragment::class.java.simpleName
        )
        // The postponed update dialog is shown only for Pro plan users or for portfolios with
        // quantity 1 or the Live Portfolio label. For others, updatePromptShown stays set.
        if (preferenceHelper.getUserPlan() == "Pro" || portfolioDetailModel.quantity == 1 ||
            portfolioDetailModel.label == "Live Portfolio"
        ) {
            if (updatePromptShown) {
                showManualUpdateDialog()
                updatePromptShown = false
            }
        }
        // A selection kept across a pause brings the cancel bar back. With 3 rows picked, the
        // label reads "Cancel 3 Pending Orders".
        if (pendingList.size > 0) {
            if (portfolioActivity != null) {
                makeViewsGone(
                    portfolioActivity!!.findViewById(R.id.rl_choose_pf),
                    portfolioActivity!!.findViewById(R.id.button_notification_new),
                    portfolioActivity!!.findViewById(R.id.button_add_new)
                )
                makeViewsVisible(
                    portfolioActivity!!.findViewById(R.id.button_cancel_transaction)
                )
                portfolioActivity!!.isCancelTransactionVisible = true
                val textPendingOrders =
                    portfolioActivity!!.findViewById<AppCompatTextView>(R.id.button_cancel_transaction_message)
                textPendingOrders.text = "Cancel ${pendingList.size} Pending Orders"
            }
        }
        viewModel.resumeAutoRefresh()
    }

    /**
     * Connects the single-cancel, bulk-cancel and page result streams to the list and its empty
     * state.
     */
    private fun observeViewModel() {
        viewModel.cancelOrderResultLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    showSnackbar(resource.data?.message, view)
                    // The row callback set selectedItemId before OrderActionHandler sent the
                    // cancel, so it names the row to drop. The row is removed from both the
                    // backing list and the adapter, so the next replaceItems does not bring it
                    // back.
                    removeItemById(
                        selectedItemId,
                        pendingTransList
                    )
                    transactionAdapter.removeItem(selectedItemId)
                }
                else -> {
                }
            }
        })

        // A cancelled mutual fund order is handled the same way as a stock order.
        viewModel.cancelMFResultLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    showSnackbar(resource.data?.message, view)
                    removeItemById(
                        selectedItemId,
                        pendingTransList
                    )
                    transactionAdapter.removeItem(selectedItemId)
                }
                else -> {
                }
            }
        })

        viewModel.bulkCancelResultLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Only the first entry's message is shown. Clearing pendingList and clicking
                    // the pending tab again reloads from page 0 without the cancelled orders.
                    if (resource.data != null && resource.data.isNotEmpty()) {
                        showSnackbar(resource.data[0].message, view)
                        pendingList.clear()
                        requireView().findViewById<View>(R.id.layout_transaction_type)
                            .findViewById<AppCompatTextView>(R.id.rd_btn_one_selector).performClick()
                    }
                }
                else -> {
                }
            }
        })

        viewModel.transactionsLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Only a non-empty page that arrives while the pending tab is showing is
                    // appended and advances pendingPage.
                    if (resource.data != null && resource.data.isNotEmpty() && isPendingTab) {
                        pendingTransList.addAll(resource.data)
                        pendingPage++
                        transactionAdapter.replaceItems(pendingTransList)

                        //adjust views
                        makeViewsVisible(requireView().findViewById(R.id.rv_transactions))
                        makeViewsGone(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsVisible(requireView().findViewById(R.id.bottom))
                        makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                    } else {
                        // With no new rows, pages loaded earlier stay on screen if there are any.
                        // Otherwise the no-data text shows.
                        if (pendingTransList.size > 0) {
                            transactionAdapter.replaceItems(pendingTransList)
                            //adjust views
                            makeViewsVisible(requireView().findViewById(R.id.rv_transactions))
                            makeViewsGone(requireView().findViewById(R.id.text_tx_no_data))
                            makeViewsVisible(requireView().findViewById(R.id.bottom))
                            makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                        } else {
                            // In the empty state, the reports link shows unless quantity is 1 or
                            // the label is Live Portfolio.
                            if (portfolioDetailModel.quantity != 1 && portfolioDetailModel.label != "Live Portfolio") {
                                makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                                makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                                makeViewsGone(requireView().findViewById(R.id.bottom))
                                makeViewsVisible(requireView().findViewById(R.id.tv_view_reports_transaction))
                            } else {
                                makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                                makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                                makeViewsGone(requireView().findViewById(R.id.bottom))
                                makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                            }
                            makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                        }
                    }
                    makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                    // Keeps the header showing the cancel bar for as long as the activity flag
                    // says it is open.
                    updateActionBar()
                }
                // A failed load shows the empty state. Rows already in pendingTransList stay in
                // the list and are not cleared.
                ResourceStatus.ERROR -> {
                    if (portfolioDetailModel.quantity != 1 && portfolioDetailModel.label != "Live Portfolio") {
                        makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                        makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsGone(requireView().findViewById(R.id.bottom))
                        makeViewsVisible(requireView().findViewById(R.id.tv_view_reports_transaction))
                    } else {
                        makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                        makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsGone(requireView().findViewById(R.id.bottom))
                        makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                    }
                    makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                }
                else -> {
                }
            }
            updateActionBar()
        })

        viewModel.filteredTransactionsLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Only a non-empty page that arrives while the completed tab is showing is
                    // appended and advances completedPage.
                    if ((resource.data?.size ?: 0) > 0 && !isPendingTab) {
                        resource.data?.let { completedTransList.addAll(it) }
                        completedPage++
                        transactionAdapter.replaceItems(completedTransList)

                        makeViewsVisible(requireView().findViewById(R.id.rv_transactions))
                        makeViewsGone(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsVisible(requireView().findViewById(R.id.bottom))
                        makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                    } else {
                        if (completedTransList.size > 0) {
                            transactionAdapter.replaceItems(completedTransList)
                            //adjust views
                            makeViewsVisible(requireView().findViewById(R.id.rv_transactions))
                            makeViewsGone(requireView().findViewById(R.id.text_tx_no_data))
                            makeViewsVisible(requireView().findViewById(R.id.bottom))
                            makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                        } else {
                            if (portfolioDetailModel.quantity != 1 && portfolioDetailModel.label != "Live Portfolio") {
                                makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                                makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                                makeViewsGone(requireView().findViewById(R.id.bottom))
                                makeViewsVisible(requireView().findViewById(R.id.tv_view_reports_transaction))
                            } else {
                                makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                                makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                                makeViewsGone(requireView().findViewById(R.id.bottom))
                                makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                            }
                            makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                        }
                    }
                    makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                }
                ResourceStatus.ERROR -> {
                    makeViewsGone(requireView().findViewById<View>(R.id.transaction_loader))
                    if (portfolioDetailModel.quantity != 1 && portfolioDetailModel.label != "Live Portfolio") {
                        makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                        makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsGone(requireView().findViewById(R.id.bottom))
                        makeViewsVisible(requireView().findViewById(R.id.tv_view_reports_transaction))
                    } else {
                        makeViewsGone(requireView().findViewById(R.id.rv_transactions))
                        makeViewsVisible(requireView().findViewById(R.id.text_tx_no_data))
                        makeViewsGone(requireView().findViewById(R.id.bottom))
                        makeViewsGone(requireView().findViewById(R.id.tv_view_reports_transaction))
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Merges quote data into rows that are already listed. Each quote updates every row of the
     * matching tab whose price field equals the quote's symbol, and then the whole list goes to
     * the adapter again.
     */
    private fun observeTransactions() {
        this.viewModel.stockQuotesLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    makeViewsGone(requireView().findViewById(R.id.transaction_loader))
                    // Quotes from this stream apply only on the pending tab. With null data,
                    // nothing is redrawn.
                    if (isPendingTab) {
                        resource.data?.let { stocks ->
                            stocks.forEach {
                                for (item in pendingTransList) {
                                    // Each quote is compared with each row, so when several rows
                                    // share a symbol, all of them are updated.
                                    if (item.price == it.symbol) {
                                        item.lastUpdated = it.lastUpdated
                                        item.name = it.name
                                    }
                                }
                            }
                            transactionAdapter.replaceItems(pendingTransList)
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    makeViewsGone(requireView().findViewById(R.id.transaction_loader))
                }
                else -> {
                }
            }
        })

        this.viewModel.stockDetailsLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    makeViewsGone(requireView().findViewById(R.id.transaction_loader))
                    // The details stream updates the completed tab only, in the same way.
                    if (!isPendingTab) {
                        resource.data?.let { stocks ->
                            stocks.forEach {
                                for (item in completedTransList) {
                                    if (item.price == it.symbol) {
                                        item.lastUpdated = it.lastUpdated
                                        item.name = it.name
                                    }
                                }
                            }
                            transactionAdapter.replaceItems(completedTransList)
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    makeViewsGone(requireView().findViewById(R.id.transaction_loader))
                }
                else -> {
                }
            }
        })
    }

    /**
     * On first load for a user whose userId is not empty and is above 0, and whose activity
     * portfolio is labelled Live Portfolio, this checks holdings status instead of loading, and
     * the holdingsLiveData observer then reloads or prompts. On first load with an empty or
     * non-positive userId, nothing is requested. Calls after the first load reload directly.
     */
    private fun refreshPendingTransactions() {
        if (firstLoad) {
            // TextUtils.isEmpty is checked first, so an empty userId is never passed to toInt.
            if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId.toInt() > 0) {
                val portfolioActivity = activity as PortfolioActivity
                if (portfolioActivity.portfolioDetailModel.label == "Live Portfolio") {
                    viewModel.fetchOroHoldingsStatus(
                        FetchOroHoldingsStatusRequest(
                            (activity as PortfolioActivity).portfolioDetailModel.tradeCount,
                            preferenceHelper.userId.toInt()
                        )
                    )
                    // Only this branch and the dialog buttons set firstLoad to false. Until one of
                    // them runs, each call repeats the check.
                    firstLoad = false
                } else {
                    reloadTransactions()
                }
            }
        } else {
            reloadTransactions()
        }
    }

    /**
     * A holdings update request, sent from the dialog or after a token exchange, reloads the tab
     * that is showing whether it succeeds or fails. Only success shows the toast.
     */
    private fun observeUpdateResults() {
        this.viewModel.updateHoldingsStatusLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                ResourceStatus.SUCCESS -> {
                    showLongToast(
                        this,
                        "Transactions will be updated soon. Please wait!"
                    )
                    this.reloadTransactions()
                }
                ResourceStatus.ERROR -> {
                    this.reloadTransactions()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Only failures to send the token to the server are shown, as a toast with the server's
     * message when one is given.
     */
    private fun observeErrors() {
        this.viewModel.saveTokenStatusLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(resource?.message)) {
                        resource?.message?.let {
                            showLongToast(
                                this,
                                it
                            )
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Holdings status decides the next step. If the first entry's status is true, the tab reloads.
     * A null or false status counts as "not up to date": on the completed tab the dialog shows
     * now, and on the pending tab the dialog waits for onResume while the list reloads. An error
     * reloads and drops any postponed dialog.
     */
    private fun observeCancelability() {
        viewModel.holdingsLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.data?.get(0)?.status == true) {
                        updatePromptShown = false
                        reloadTransactions()
                    } else {
                        if (!isPendingTab) {
                            //show update holdings Dialog
                            showManualUpdateDialog()
                        } else {
                            updatePromptShown = true
                            reloadTransactions()
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    updatePromptShown = false
                    reloadTransactions()
                }
                else -> {
                }
            }
        })
    }

    /**
     * A dialog the user cannot dismiss without choosing. OK sends the holdings update, and Cancel
     * only reloads. Both buttons set firstLoad to false.
     */
    private fun showManualUpdateDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Please update your portfolio transactions manually")
                .setCancelable(false)
                .setTitle("Portfolio App")
                .setPositiveButton(
                        "OK"
                ) { dialog, _ ->
                    firstLoad = false
                    dialog.dismiss()
                    // AppAuth's needsTokenRefresh is true when there is no access token, or when
                    // it has expired or is close to expiry. A freshly built state therefore always
                    // takes this branch.
                    if (authState?.needsTokenRefresh!!) {
                        showLongToast(
                            this,
                            "You will be redirected to our partner site...."
                        )
                        launchAuthorizationIntent()
                        // The authorization result arrives later through onActivityResult. This
                        // request therefore carries the access token stored before the new
                        // exchange completes; the update is sent again once the exchange succeeds.
                        viewModel.updateOroHoldings(
                            UpdateOroHoldingsRequest(
                                (activity as PortfolioActivity).portfolioDetailModel.tradeCount,
                                preferenceHelper.getOroAccessToken().toString(),
                                preferenceHelper.userId.toInt()
                            )
                        )
                    } else {
                        viewModel.updateOroHoldings(
                            UpdateOroHoldingsRequest(
                                (activity as PortfolioActivity).portfolioDetailModel.tradeCount,
                                preferenceHelper.getOroAccessToken().toString(),
                                preferenceHelper.userId.toInt()
                            )
                        )
                    }
                }
                .setNegativeButton(
                        "Cancel"
                ) { _, _ ->
                    firstLoad = false
                    reloadTransactions()
                }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Start user authorization process
     */
    private fun launchAuthorizationIntent() {
        // authRequest is set in the same initAuthConfig call that sets authService, so it is
        // present whenever authService is.
        val authIntent: Intent? = when (authService) {
            null -> null
            else -> {
                authService!!.getAuthorizationRequestIntent(authRequest!!)
            }
        }
        // the result comes back in onActivityResult with request code 302
        startActivityForResult(
            authIntent,
            302
        )
    }

    /**
     * Turns the browser's result into AppAuth state, and a null intent throws. When the intent
     * carries neither a response nor an exception, the existing authState is kept and its tokens
     * are refreshed. Otherwise, a new AuthState built from the result replaces the old one before
     * the code is exchanged.
     */
    private fun handleAuthIntent(intent: Intent?) {
        if (intent == null)
            throw NullPointerException()

        val authorizationResponse = AuthorizationResponse.fromIntent(intent)

        val authorizationException = AuthorizationException.fromIntent(intent)

        if (authorizationResponse == null && authorizationException == null) {
            val authorizationState = authState ?: throw NullPointerException()
            this.requestTokenRefresh(this.authService, authorizationState)
            return
        }

        // The previous state, including any refresh token, is dropped here in memory. The new
        // state is written to preferences only after the exchange succeeds.
        val authState = AuthState(authorizationResponse, authorizationException)
        this.authState = authState

        handleAuthorizationResponse(this.authService, authorizationResponse, authState, mAuthConfiguration)
    }

    /**
     * Handles the authorization response
     *
     * @param authReq Service that performs the token exchange
     * @param authResp Authorization response received from authorization provider
     * @param authState State used to capture authorization results
     * @param config Client authentication used for the token request
     */
    private fun handleAuthorizationResponse(
        authReq: AuthorizationService?, authResp: AuthorizationResponse?,
        authState: AuthState, config: ClientAuthentication
    ) {
        // A result that holds only an exception stops here, so no token request is made and
        // nothing is saved. A null authReq also skips the exchange.
        if (authResp != null) {
            Logger.logInfo("Handled Authorization Response")
            authReq?.performTokenRequest(
                authResp.createTokenExchangeRequest(),
                config,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        authException: AuthorizationException?
                    ) {
                        // A failed exchange is only logged. authState keeps the authorization
                        // result without tokens and is not saved.
                        if (authException != null) {
                            Logger.logInfo("Token Exchange failed $authException")
                            Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                        } else {
                            if (tokenResponse != null) {
                                // Order matters here. The access token is saved before
                                // updateOroHoldings, which reads it back through
                                // getOroAccessToken, so the update carries the new token. The
                                // whole serialized state is saved as well, so initAuthConfig can
                                // restore it after a restart.
                                authState.update(tokenResponse, authException)

                                val tokenResponseJson = tokenResponse.jsonSerializeString()
                                preferenceHelper.saveOroTokenResponse(tokenResponseJson)
                                val accessToken = tokenResponse.accessToken
                                if (accessToken != null)
                                    preferenceHelper.saveOroAccessToken(accessToken)
                                viewModel.saveOroWealthUserToken(
                                    SaveOroWealthUserTokenRequest(
                                        Platform.android.toString(),
                                        tokenResponse.accessToken.toString(),
                                        preferenceHelper.userId.toInt()
                                    )
                                )
                                preferenceHelper.saveOroAuthState(authState.jsonSerializeString())
                                Logger.logInfo("Token Response received")
                                (activity as? PortfolioActivity)?.let {
                                    viewModel.updateOroHoldings(
                                        UpdateOroHoldingsRequest(
                                            it.portfolioDetailModel.tradeCount,
                                            preferenceHelper.getOroAccessToken().toString(),
                                            preferenceHelper.userId.toInt()
                                        )
                                    )
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * AppAuth's performActionWithFreshTokens first refreshes the access token when needed, then
     * runs the action. On success, the token and serialized state are saved and the token is sent
     * to the server, but unlike a code exchange, holdings are not updated. Nothing happens when
     * authReq is null.
     */
    private fun requestTokenRefresh(authReq: AuthorizationService?, authState: AuthState) {
        authReq?.let {
            authState.performActionWithFreshTokens(authReq, object : AuthState.AuthStateAction {
                override fun execute(
                    accessToken: String?,
                    idToken: String?,
                    ex: AuthorizationException?
                ) {
                    if (ex != null) {
                        Logger.logInfo("fail to create updated auth token: " + ex.message)
                    } else {
                        Logger.logDebug("Auth tokens refreshed")
                        if (accessToken != null)
                            preferenceHelper.saveOroAccessToken(accessToken)
                        //save updated token
                        preferenceHelper.saveOroAuthState(authState.jsonSerializeString())
                        viewModel.saveOroWealthUserToken(
                            SaveOroWealthUserTokenRequest(
                                Platform.android.toString(),
                                accessToken.toString(),
                                preferenceHelper.userId.toInt()
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Builds an authorization code request with scope "read write" against the service's
     * oauth/authorize and oauth/token endpoints. It then loads the saved AuthState, or makes a
     * fresh state tied to these endpoints when none is stored.
     */
    private fun initAuthConfig() {
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )

        val builder = AuthorizationRequest.Builder(
            serviceConfig,
            AppConstants.ServiceKeys.oroClientId("<client-id>"),
            "code",
            Uri.parse("exampleapp://callback.example")
        )

        builder.setScope("read write")

        authRequest = builder.build()
        authService = context?.let { AuthorizationService(it) }

        // A fresh state has no tokens, so the first OK in the manual update dialog starts
        // authorization.
        val token =
            if (preferenceHelper.getOroAuthState().isEmpty()) {
                AuthState(serviceConfig)
            } else
                AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        this.authState = token
    }

    /**
     * Opens the stock buy or sell screen in edit mode for a completed order, chosen by whether
     * description starts with the buy key or the sell key. Any other description opens nothing.
     * The bundle also carries the host's arena details, so the cast throws if the host is not a
     * PortfolioActivity.
     */
    private fun openEditStockPrice(portfolioDetailModel: PortfolioListResponse.Portfolio, item: PortfolioItem) {
        val portfolioId = portfolioDetailModel.tradeCount

        val bundle = Bundle()
        bundle.putString("From", "edit_stock_price")
        bundle.putParcelable("portfolio_id", portfolioDetailModel)
        bundle.putParcelable("edit_stock_item", item)

        bundle.putSerializable("ArenaPortfolio", (activity as PortfolioActivity).arenaPortfolio)
        bundle.putString("ArenaGameStatus", (activity as PortfolioActivity).arenaGameStatus)

        if (item.description.orEmpty()
                .startsWith(AppConstants.OrderKeys.buy)
        ) {
            navigator.navigateToStockBuy(context, bundle)
        } else if (item.description.orEmpty()
                .startsWith(AppConstants.OrderKeys.sell)
        ) {
            navigator.navigateToStockSell(context, bundle)
        }
    }

    /**
     * Opens the mutual fund buy or sell screen the same way, without the arena details.
     */
    private fun openEditMfPrice(portfolioDetailModel: PortfolioListResponse.Portfolio, item: PortfolioItem) {
        val portfolioId = portfolioDetailModel.tradeCount
        val bundle = Bundle()
        bundle.putString("From", "edit_mf_price")
        bundle.putParcelable("portfolio_id", portfolioDetailModel)
        bundle.putParcelable("edit_mf_item", item)

        if (item.description.orEmpty()
                .startsWith(AppConstants.OrderKeys.buy)
        ) {
            navigator.navigateToMfBuy(context, bundle)
        } else if (item.description.orEmpty()
                .startsWith(AppConstants.OrderKeys.sell)
        ) {
            navigator.navigateToMfSell(context, bundle)
        }
    }

    /**
     * Starts the tab that is showing over again: resets its page counter and guard to 0, empties
     * its rows and requests page 0. Holdings status checks, holdings updates and the dialog's
     * Cancel button all end here.
     */
    private fun reloadTransactions() {
        if (isPendingTab) {
            pendingPage = 0
            lastPendingPageRequested = 0
            pendingTransList.clear()
            viewModel.getTransactions(
                0, 10, portfolioDetailModel.tradeCount,
                "Pending"
            )
        } else {
            completedPage = 0
            lastCompletedPageRequested = 0
            completedTransList.clear()
            fetchCompletedTransactions(portfolioDetailModel.tradeCount, 0, 10)
        }
    }

    /**
     * Completed orders are requested with the "Traded" status through geFilteredTransactions.
     */
    private fun fetchCompletedTransactions(portfolioId: Int, page: Int, size: Int) {
        viewModel.geFilteredTransactions(
            page, size, portfolioId,
            "Traded"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.logDebug("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        // Only request code 302, the one launchAuthorizationIntent uses, is handled. resultCode is
        // logged but not checked before handleAuthIntent runs.
        if (requestCode == 302) {
            handleAuthIntent(intent)
        }
    }

    private fun observeCancelDialog() {
        // Asks the view model to start emitting cancel events. Each success then opens
        // CancelTransactionSheet with the picked rows.
        viewModel.observeCancelTransactionEvents()
        viewModel.cancelTransactionLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val fm = this.activity?.supportFragmentManager
                    if (fm != null) {
                        val dialog = CancelTransactionSheet.create(PortfolioItem.toArrayList(pendingList),
                            object : ObjectDialogListener {
                                // When the sheet calls this, it closes the sheet and clears the
                                // adapter's row selection.
                                override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                                    bottomSheet.dismiss()
                                    transactionAdapter.resetSelection()
                                }

                                override fun onObjectSelected(index: Int, data: Any) {

                                    // The confirmed rows are split by type: extra "MF" marks a
                                    // mutual fund order, and every other row is a stock order. A
                                    // row with no id is sent as an empty string. Each bulk request
                                    // goes out only when it has rows, so a mixed selection sends
                                    // both.
                                    if (data is ArrayList<*>) {
                                        val cancelOrderRequest: ArrayList<CancelOrderRequest> =
                                            arrayListOf()
                                        val cancelMFRequest: ArrayList<CancelMFRequest> = arrayListOf()
                                        (data as ArrayList<PortfolioItem>).forEach {
                                            if (it.extra == "MF")
                                                cancelMFRequest.add(
                                                    CancelMFRequest(it.id ?: "")
                                                )
                                            else
                                                cancelOrderRequest.add(
                                                    CancelOrderRequest(it.id ?: "")
                                                )
                                        }

                                        if (cancelMFRequest.size > 0) {
                                            viewModel.bulkCancelMFOrders(cancelMFRequest)
                                        }
                                        if (cancelOrderRequest.size > 0) {
                                            viewModel.bulkCancelOrders(cancelOrderRequest)
                                        }

                                    }

                                }


                            })
                        dialog.show(fm, "login_dialog")
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Keeps the cancel bar in place after a page load while the activity flag is set. When the
     * flag is clear, the header is left as it is.
     */
    private fun updateActionBar() {
        if (portfolioActivity != null) {
            if (portfolioActivity!!.isCancelTransactionVisible) {
                makeViewsGone(
                    portfolioActivity!!.findViewById(R.id.rl_choose_pf),
                    portfolioActivity!!.findViewById(R.id.button_notification_new),
                    portfolioActivity!!.findViewById(R.id.button_add_new)
                )
                makeViewsVisible(
                    portfolioActivity!!.findViewById(R.id.button_cancel_transaction)
                )
            }
        }

    }



    /**
     * Paints both toggle buttons inactive, then marks the passed one active. The when compares
     * views by reference, so passing any other view leaves both buttons inactive.
     */
    private fun selectTransactionTab(view: AppCompatTextView) {

        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.montserrat_bold
                )
            )
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.montserrat_bold
                )
            )

        setBackgroundDrawableRes(
            requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector),
            R.drawable.bg_financial_toggle
        )
        setBackgroundDrawableRes(
            requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector),
            R.drawable.bg_financial_toggle
        )

        when (view) {
            requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector) -> {
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                    )
                setBackgroundDrawableRes(
                    requireView().findViewById<AppCompatTextView>(R.id.rd_btn_one_selector),
                    R.drawable.bg_actuals_toggle
                )
            }
            requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector) -> {
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                    )
                setBackgroundDrawableRes(
                    requireView().findViewById<AppCompatTextView>(R.id.rd_btn_two_selector),
                    R.drawable.bg_actuals_toggle
                )
            }
        }
    }

    /**
     * removes item by id
     */
    fun removeItemById(itemId: String, list: MutableList<PortfolioItem>) {
        // Removes at most one row, because the scan keeps the last index whose id matches. For ids
        // [a, b, a], removing "a" drops index 2 and leaves [a, b]. When nothing matches, the list
        // is unchanged.
        var removeIndex: Int = -1
        for ((indexEntry, value) in list.withIndex()) {
            if (itemId == value.id)
                removeIndex = indexEntry
        }

        if (removeIndex != -1)
            list.removeAt(removeIndex)
    }

    // What OrderActionHandler reaches on this tab

    /** The rows picked for cancelling. */
    internal val pendingOrders: MutableList<PortfolioItem>
        get() = pendingList

    /**
     * Passes through the portfolio read from the arguments. pendingOrders above returns
     * pendingList itself, so the handler's changes are seen by onResume's count and by the cancel
     * sheet.
     */
    internal val portfolioDetail: PortfolioListResponse.Portfolio
        get() = portfolioDetailModel

    internal val sessionPreferences: PreferenceHelper
        get() = preferenceHelper

    /**
     * These wrappers let OrderActionHandler open the edit screens, which stay private to this
     * fragment.
     */
    internal fun openEditStockPriceFor(portfolio: PortfolioListResponse.Portfolio, item: PortfolioItem) =
        openEditStockPrice(portfolio, item)

    internal fun openEditMfPriceFor(portfolio: PortfolioListResponse.Portfolio, item: PortfolioItem) =
        openEditMfPrice(portfolio, item)
}

// A live quote matched to an order row: the row keeps the symbol in price and shows the latest
// price as lastUpdated.
private val StockDetails.symbol: String? get() = tickerId
private val StockDetails.lastUpdated: String? get() = price

// The screen names the transactions tab logs its views under
private val AnalyticsTracker.attachScreenName: String get() = userPortfolioTransactions
/**
 * Both screen names resolve to the same userPortfolioTransactions value, so attach and resume log
 * under one name.
 */
private val AnalyticsTracker.logScreenName: String get() = userPortfolioTransactions
