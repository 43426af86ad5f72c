/*
 * Shows a bottom sheet that turns one portfolio notification into a horizontal list of either
 * transactions or stock and fund alerts. Factory.create fills the fields, and onCreate subscribes
 * to four view-model streams. onViewCreated then picks the list by `type`, sets the label and
 * title, and starts the fetches that the payload's transactionDetails, tickerIds and mfTickerIds
 * call for. Each stream's observer hides the progress bar and maps the rows it gets into
 * PortfolioStock or TransactionModel, merging each row's percentages from the payload's ticker
 * items. It then hands the list to whichever adapter exists and refits the sheet's peek height.
 * Auto-refresh runs only while the sheet is resumed, and a dismiss reports back to the listener
 * with index -1.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.StockDetailOverlayViewModel
import com.quarilia.presentation.view.geniemanifesto.adapters.StockAlertAdapter
import com.quarilia.presentation.view.geniemanifesto.adapters.TransactionAdapter
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioStock
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.geniemanifesto.models.TransactionModel
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Bottom sheet for one portfolio notification. `type` decides which list is wired: transactions
 * for "Order Status Change", stock/fund alerts for the three risk and model-portfolio types. All
 * state comes from Factory.create; nothing is read from arguments or savedInstanceState, so a
 * sheet built any other way closes.
 */
class PortfolioAlertSheet : BottomSheetDialogFragment() {

    /**
     * Resolved through Koin on first access, which is observeViewModel in onCreate, so the view
     * model exists before any fetch in onViewCreated.
     */
    private val viewModel: StockDetailOverlayViewModel by lazy {
        getViewModel(StockDetailOverlayViewModel::class)
    }

    /**
     * Only one of the two adapters is created, chosen by `type` in onViewCreated. Observers
     * feeding the other one call through a null reference, and their rows are dropped.
     */
    private var transactionAdapter: TransactionAdapter? = null
    private var alertAdapter: StockAlertAdapter? = null
    /**
     * Compared as exact, case-sensitive strings. The empty default matches no branch in
     * onViewCreated, so no list is wired.
     */
    private var type = ""
    private var portfolioName = ""
    /**
     * Supplies the fetch inputs (tickerIds, mfTickerIds, transactionDetails), the label message
     * and the title. It is also the object handed back to the listener.
     */
    private var portfolio: NotificationPayload? = null
    /**
     * Set to null in onDetach, after which every listener?. call does nothing. A null listener in
     * onViewCreated closes the sheet.
     */
    private var listener: ObjectDialogListener? = null
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * Read only in the alert branch, for the label text. A non-null portfolio message replaces it.
     */
    private var alertSummary: PushMessage? = null

    companion object Factory {
        /**
         * Writes straight into fields rather than arguments, so the values survive only as long as
         * this instance.
         */
        fun create(
            listener: ObjectDialogListener,
            mSP: PreferenceHelper,
            type: String,
            portfolioName: String,
            notificationSummary: PushMessage?,
            notificationPayload: NotificationPayload?
        ): PortfolioAlertSheet = PortfolioAlertSheet().apply {
            this.listener = listener
            this.preferenceHelper = mSP
            this.type = type
            this.portfolioName = portfolioName
            this.portfolio = notificationPayload
            this.alertSummary = notificationSummary
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built. onCreate comes before onCreateDialog, so the theme
        // applies.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // Observers are tied to the fragment, not its view. LiveData only delivers once the
        // fragment is started, which is after onViewCreated, so requireView() in the callbacks
        // finds the layout.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_portfolio_alert_bottom, container, false)

    private fun observeViewModel() {
        // Live prices for the payload's tickerIds: each StockDetails becomes one PortfolioStock
        // for alertAdapter.
        viewModel.stockDetailLiveData.observe(this, object : Observer<ResponseWrapper<List<StockDetails>>> {
            override fun onChanged(response: ResponseWrapper<List<StockDetails>>) {
                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
                ViewUtils.makeViewsGone(progressBar)
                // A null or empty response still hides the progress bar but leaves the list and
                // sheet height unchanged.
                if (response.data != null && !response.data!!.isEmpty()) {
                    val portfolioStocks: ArrayList<PortfolioStock> = ArrayList()
                    for (stockDetails in response.data!!) {
                        val stock = PortfolioStock()
                        stock.stockName = stockDetails.companyName
                        stock.totalValue = stockDetails.change
                        stock.percentChange = stockDetails.changePercent
                        stock.stockPrice = stockDetails.price

                        val tickerIds: MutableList<NotificationPayload.TickerItem> = mutableListOf()
                        portfolio?.tickerIds?.let { tickerIds.addAll(it) }

                        // For CHANGE_IN_MODEL_PORTFOLIO, parameterName is overwritten by every
                        // item, so it ends as the last item's percentageChange. The next loop then
                        // replaces it with the matching item's value. Example: items A(1.5),
                        // B(-2.0). Row A gets ratio A.percentage and "1.5". A row with no match
                        // keeps "-2.0".
                        for (tickerItem in tickerIds) {
                            if (tickerItem.tickerId == stockDetails.tickerId) {
                                // A null percentage becomes 0.0. A row with no matching ticker
                                // keeps PortfolioStock's default ratio.
                                stock.ratio = tickerItem.percentage ?: 0.0
                            }
                            if (type == "CHANGE_IN_MODEL_PORTFOLIO") {
                                stock.parameterName = tickerItem.percentageChange.toString()
                            }
                        }

                        // When several items share a tickerId, the last match wins for
                        // parameterName.
                        for (tickerItem in tickerIds) {
                            if (tickerItem.tickerId == stockDetails.tickerId) {
                                stock.parameterName = tickerItem.percentageChange.toString()
                            }
                        }
                        portfolioStocks.add(stock)
                    }
                    alertAdapter?.setItems(portfolioStocks)
                    // Called after the adapter has the rows so the peek height is measured with
                    // the new content.
                    attachShowListener()
                }
            }
        })

        // Stock transaction result. Name, change and changePercent come from the response row, and
        // price, amount, side and quantity come from the payload's transactionDetails.
        viewModel.stockTransactionLiveDataCopy.observe(this, object : Observer<ResponseWrapper<List<StockDetails>>> {
            override fun onChanged(response: ResponseWrapper<List<StockDetails>>) {
                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
                ViewUtils.makeViewsGone(progressBar)
                if (response.data != null && !response.data!!.isEmpty()) {
                    val transactions: MutableList<TransactionModel> = mutableListOf()
                    for (stockDetails in response.data!!) {
                        val transaction = TransactionModel()
                        transaction.stockName = stockDetails.companyName
                        transaction.setLegacyNote(stockDetails.change)
                        transaction.detail = stockDetails.changePercent
                        transaction.stockPrice = portfolio?.transactionDetails?.stockPrice
                        // portfolio!! throws if the payload is null. The fetch that feeds this
                        // stream is only started in onViewCreated when portfolio and
                        // transactionDetails are set.
                        transaction.amount = portfolio!!.transactionDetails?.amount.toString()
                        transaction.portfolioName = portfolio!!.transactionDetails?.portfolioName
                        transaction.setLegacyId(portfolio!!.transactionDetails?.portfolioId)
                        transaction.orderSide = portfolio!!.transactionDetails?.buySell
                        transaction.instrumentType = portfolio!!.transactionDetails?.instrumentType
                        // EQUITY quantities go to `units` via toInt(); every other instrument type
                        // keeps the raw value in `quantity`.
                        if (portfolio!!.transactionDetails?.instrumentType == "EQUITY") {
                            transaction.units = portfolio!!.transactionDetails?.quantity?.toInt()
                        } else {
                            transaction.quantity = portfolio!!.transactionDetails?.quantity
                        }
                        val tickerIds: MutableList<NotificationPayload.TickerItem> = mutableListOf()
                        // An empty tickerIds list leaves tickerIds empty, taking the first branch
                        // below.
                        if (portfolio?.tickerIds != null && !portfolio!!.tickerIds!!.isEmpty()) {
                            portfolio?.tickerIds?.let { tickerIds.addAll(it) }
                        }
                        // The transaction is added once. When there are ticker items, it is added
                        // after they have set legacyRatio and detail.
                        if (tickerIds.isEmpty()) {
                            transactions.add(transaction)
                        } else {
                            // Unlike the stock-alert path, there is no second matching pass. For
                            // CHANGE_IN_MODEL_PORTFOLIO, detail ends as the last item's
                            // percentageChange, replacing changePercent from the response.
                            for (tickerItem in tickerIds) {
                                if (tickerItem.tickerId == stockDetails.tickerId) {
                                    transaction.setLegacyRatio(tickerItem.percentage ?: 0.0)
                                }
                                if (type == "CHANGE_IN_MODEL_PORTFOLIO") {
                                    transaction.detail = tickerItem.percentageChange.toString()
                                }
                            }
                            transactions.add(transaction)
                        }
                    }
                    transactionAdapter?.setTransactions(transactions)
                    attachShowListener()
                }
            }
        })

        // Mutual-fund transaction result, built like the stock path. Name and NAV change come from
        // the summary row, and ticker items are matched on mfMasterId against mfTickerIds.
        viewModel.mfTransactionLiveDataCopy.observe(this, object : Observer<ResponseWrapper<List<MutualFundSummaryModel>>> {
            override fun onChanged(response: ResponseWrapper<List<MutualFundSummaryModel>>) {
                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
                ViewUtils.makeViewsGone(progressBar)
                if (response.data != null && !response.data!!.isEmpty()) {
                    val transactions: MutableList<TransactionModel> = mutableListOf()
                    for (summaryModel in response.data!!) {
                        val transaction = TransactionModel()
                        transaction.stockName = summaryModel.schemeName
                        transaction.stockPrice = portfolio?.transactionDetails?.stockPrice
                        transaction.amount = portfolio!!.transactionDetails?.amount.toString()
                        // changeInNav and percChangeInNav are turned into strings here.
                        transaction.setLegacyNote(summaryModel.changeInNav.toString())
                        transaction.detail = summaryModel.percChangeInNav.toString()
                        transaction.portfolioName = portfolio!!.transactionDetails?.portfolioName
                        transaction.setLegacyId(portfolio!!.transactionDetails?.portfolioId)
                        transaction.orderSide = portfolio!!.transactionDetails?.buySell
                        transaction.instrumentType = portfolio!!.transactionDetails?.instrumentType
                        if (portfolio!!.transactionDetails?.instrumentType == "EQUITY") {
                            transaction.units = portfolio!!.transactionDetails?.quantity?.toInt()
                        } else {
                            transaction.quantity = portfolio!!.transactionDetails?.quantity
                        }
                        val tickerIds: MutableList<NotificationPayload.TickerItem> = mutableListOf()
                        if (portfolio?.mfTickerIds != null && !portfolio!!.mfTickerIds!!.isEmpty()) {
                            portfolio?.mfTickerIds?.let { tickerIds.addAll(it) }
                        }
                        // Same rule as the stock path: one entry per transaction, added after any
                        // mfTickerIds have been applied.
                        if (tickerIds.isEmpty()) {
                            transactions.add(transaction)
                        } else {
                            for (tickerItem in tickerIds) {
                                if (tickerItem.tickerId == summaryModel.mfMasterId) {
                                    transaction.setLegacyRatio(tickerItem.percentage ?: 0.0)
                                }
                                if (type == "CHANGE_IN_MODEL_PORTFOLIO") {
                                    transaction.detail = tickerItem.percentageChange.toString()
                                }
                            }
                            transactions.add(transaction)
                        }
                    }
                    transactionAdapter?.setTransactions(transactions)
                    attachShowListener()
                }
            }
        })

        // Fund summaries for the payload's mfTickerIds: each row becomes one PortfolioStock with
        // NAV as price, changeInNav as total value and percChangeInNav as percent change.
        viewModel.mfDetailLiveData.observe(this, object : Observer<ResponseWrapper<List<MutualFundSummaryModel>>> {
            override fun onChanged(response: ResponseWrapper<List<MutualFundSummaryModel>>) {
                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
                ViewUtils.makeViewsGone(progressBar)
                if (response.data != null && !response.data!!.isEmpty()) {
                    val portfolioStocks: ArrayList<PortfolioStock> = ArrayList()
                    for (summaryModel in response.data!!) {
                        val stock = PortfolioStock()
                        stock.stockName = summaryModel.schemeName
                        stock.stockPrice = summaryModel.nav.toString()
                        stock.totalValue = summaryModel.changeInNav.toString()
                        stock.percentChange = summaryModel.percChangeInNav.toString()

                        val tickerIds: MutableList<NotificationPayload.TickerItem> = mutableListOf()
                        portfolio?.mfTickerIds?.let { tickerIds.addAll(it) }

                        for (tickerItem in tickerIds) {
                            // Ratio is matched on mfMasterId, as are parameterName below and the
                            // MF transaction path.
                            if (tickerItem.tickerId == summaryModel.mfMasterId) {
                                stock.ratio = tickerItem.percentage ?: 0.0
                            }
                            if (type == "CHANGE_IN_MODEL_PORTFOLIO") {
                                stock.parameterName = tickerItem.percentageChange.toString()
                            }
                        }

                        for (tickerItem in tickerIds) {
                            if (tickerItem.tickerId == summaryModel.mfMasterId) {
                                stock.parameterName = tickerItem.percentageChange.toString()
                            }
                        }
                        portfolioStocks.add(stock)
                    }
                    // Items reach the list only when alertAdapter was created, that is, for the
                    // three alert types.
                    alertAdapter?.setItems(portfolioStocks)
                    attachShowListener()
                }
            }
        })
    }

    /**
     * Releasing the listener stops the sheet from holding the host once detached.
     */
    override fun onDetach() {
        val p = this@PortfolioAlertSheet
        p.listener = null
        super.onDetach()
    }

    /**
     * Paired with onResume so auto-refresh runs only while the sheet is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startAutoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, type or payload, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // Only this exact type string builds the transaction list; it is compared
        // case-sensitively.
        if (type == "Order Status Change") {
            val rvTransactions = requireView().findViewById<RecyclerView>(ViewIds.rv_transaction_list)
            rvTransactions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The click handler ignores the position. It reports -1 with the payload, or an empty
            // NotificationPayload when none is set, and then calls onSheetShown with this sheet.
            transactionAdapter = TransactionAdapter(requireContext(), portfolioName, { i -> listener?.onObjectSelected(-1, portfolio ?: NotificationPayload()); listener?.onSheetShown(this) })
            requireView().findViewById<RecyclerView>(ViewIds.rv_transaction_list).adapter = transactionAdapter
            // This default label is replaced below
            // whenever a payload is present, and a null message then renders as an empty label.
            requireView().findViewById<TextView>(ViewIds.text_label).text = HtmlCompat.fromHtml("Transaction status updates", HtmlCompat.FROM_HTML_MODE_COMPACT)
            if (portfolio != null) {
                requireView().findViewById<TextView>(ViewIds.text_label).text =
                    HtmlCompat.fromHtml(portfolio?.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // Fetches only when portfolio and its transactionDetails are present. The
            // same single row goes to both the stock and the mutual-fund fetch.
            portfolio?.transactionDetails?.let { details ->
                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
                ViewUtils.makeViewsVisible(progressBar)
                viewModel.fetchStockTransactions(buildSummaryRows(details))
                viewModel.fetchMutualFundTransactions(buildSummaryRows(details))
            }
        } else if (type == "RISK_MANAGEMENT_PORTFOLIO_STOCK_CONCENTRATION" || type == "RISK_MANAGEMENT_PORTFOLIO_STOCK_AND_PERCENTAGE" || type == "CHANGE_IN_MODEL_PORTFOLIO") {
            // Taps on alert rows do nothing.
            alertAdapter = StockAlertAdapter(type) { }
            requireView().findViewById<RecyclerView>(ViewIds.rv_portfolio_alert_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(ViewIds.rv_portfolio_alert_list).adapter = alertAdapter
            if (alertSummary != null) {
                requireView().findViewById<TextView>(ViewIds.text_label).text =
                    HtmlCompat.fromHtml(alertSummary?.payload?.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // Runs after the alertSummary branch, so when both are present the portfolio message
            // is what shows.
            if (portfolio != null) {
                requireView().findViewById<TextView>(ViewIds.text_label).text =
                    HtmlCompat.fromHtml(portfolio?.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }

        // The string resource is used only when the payload is null or its title is null.
        val title = portfolio?.title ?: getString(R.string.text_portfolio_alert)
        requireView().findViewById<QuariLiaLayout>(ViewIds.mint_genie_layout).setTitleText(title)

        // Runs for every type, including "Order Status Change". There alertAdapter is null, so the
        // live prices fetched here reach no list.
        if (portfolio != null && portfolio!!.tickerIds != null && portfolio?.tickerIds?.size!! > 0) {
            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
            ViewUtils.makeViewsVisible(progressBar)
            // Ticker items are deduplicated before the fetch, so each tickerId is requested once.
            val portfolioItems: MutableList<PortfolioItem> = buildHoldingRows(portfolio!!.tickerIds!!)
            viewModel.fetchStockLivePrices(portfolioItems)
        }

        // Independent of the stock check above. A payload with both lists starts both fetches, and
        // both observers write to alertAdapter.
        if (portfolio != null && portfolio!!.mfTickerIds != null && portfolio?.mfTickerIds?.size!! > 0) {
            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.genie_transaction_progress)
            ViewUtils.makeViewsVisible(progressBar)
            val portfolioItems: MutableList<PortfolioItem> = buildHoldingRows(portfolio!!.mfTickerIds!!)
            viewModel.fetchMutualFundSummaries(portfolioItems)
        }
    }

    /**
     * Outside taps are set not to cancel the sheet, so the intended close path is dismiss(), which
     * reports through onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Falls back to a new PortfolioNotification when there is no payload, so the listener
        // always receives an object.
        listener?.onObjectSelected(-1, portfolio ?: PortfolioNotification())
        super.onDismiss(dialog)
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Sets the sheet's peek height to its full measured height once shown.
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // The cast and the !! below throw if the dialog is not a BottomSheetDialog or lacks
            // the standard design_bottom_sheet container.
            val d = dialog as BottomSheetDialog
            val container = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = container.getParent() as CoordinatorLayout
            val dialogBehavior = BottomSheetBehavior.from(container)
            // This is the height already laid out at the time of the call. That is why
            // attachShowListener posts the call when the dialog is already visible.
            val height = container.getHeight()
            dialogBehavior.setPeekHeight(height)
            // Asks the coordinator's parent for a new layout so the changed peek height is
            // applied.
            parent.parent.requestLayout()
        }
    }

    /**
     * The dialog!! throws if no dialog exists. When the dialog is already showing, the listener
     * is run on the next frame; otherwise it runs when the dialog is shown.
     */
    private fun attachShowListener() {
        val d = dialog!!
        // The listener is a stateless singleton. Setting it again on each data arrival just
        // replaces the same object.
        d.setOnShowListener(BottomSheetShowListener)
        if (d.isShowing) {
            // Posting waits until the new rows have been laid out, so the measured height includes
            // them.
            requireView().post { BottomSheetShowListener.onShow(d) }
        }
    }

    /**
     * Turns ticker items into fetch rows, skipping null tickerIds and keeping the first item per
     * tickerId. `price` carries the tickerId and `changeAmount` the exchange code, defaulting to
     * "BSE". Example: [A/NSE, A/BSE, null, B/null] gives [A/NSE, B/BSE].
     */
    private fun buildHoldingRows(tickerIds: List<NotificationPayload.TickerItem>): MutableList<PortfolioItem> {
        val tickerIdList: MutableList<String?> = mutableListOf()
        val portfolioItems: MutableList<PortfolioItem> = mutableListOf()
        for (tickerItem in tickerIds) {
            if (tickerItem.tickerId != null && !tickerIdList.contains(tickerItem.tickerId)) {
                tickerIdList.add(tickerItem.tickerId)
                val portfolioItem = PortfolioItem()
                portfolioItem.price = tickerItem.tickerId
                portfolioItem.changeAmount = if (tickerItem.exchangeCode != null) tickerItem.exchangeCode else "BSE"
                portfolioItems.add(portfolioItem)
            }
        }
        tickerIdList.clear()
        return portfolioItems
    }

    /**
     * Yields at most one row, and none when details.tickerId is null. The row carries the tickerId
     * in `price` and exchangeType in `changeAmount`, with "BSE" used when exchangeType is null.
     */
    private fun buildSummaryRows(details: NotificationPayload.TransactionDetails): MutableList<PortfolioItem> {
        val tickerIdList: MutableList<String?> = mutableListOf()
        val portfolioItems: MutableList<PortfolioItem> = mutableListOf()
        if (details.tickerId != null && !tickerIdList.contains(details.tickerId)) {
            tickerIdList.add(details.tickerId)
            val portfolioItem = PortfolioItem()
            portfolioItem.price = details.tickerId
            portfolioItem.changeAmount = if (details.exchangeType != null) details.exchangeType else "BSE"
            portfolioItems.add(portfolioItem)
        }
        tickerIdList.clear()
        return portfolioItems
    }
}
