/*
 * Shows a portfolio alert as a bottom sheet with a horizontal list of stocks whose live prices
 * come from the market view model. The companion's create stores the listener, alert and alert
 * type directly on the instance. onCreate starts observing stock details, and onViewCreated
 * requests prices for the alert's tickers and attaches the adapter. Each price response is merged
 * with the alert's ticker data into adapter rows, and the sheet is then sized to its full height.
 * On dismissal, the alert goes back to the listener.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.dashboard.market.StockDetailOverlayViewModel
import com.quarilia.presentation.view.geniemanifesto.adapters.PortfolioStockAlertAdapter
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification.NotificationPayload.TickerItem
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioStock
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * <p>
 *     Handles showing portfolio bottom Sheet list.
 * </p>
 **/
class PortfolioStockAlertSheet : BottomSheetDialogFragment() {

    /**
     * Both dependencies are supplied lazily by Koin, so neither is resolved until first use.
     */
    private val preferenceHelper: PreferenceHelper by inject()
    private val marketViewModel by viewModel<StockDetailOverlayViewModel>()
    /**
     * Variable to store the reference for listener.
     *
     **/
    private var listener: ObjectDialogListener? = null
    /**
     * Set only through create; a null alert shows an empty title and triggers no price request.
     */
    private var portfolioAlert: NotificationPayload? = null
    /**
     * Read in onViewCreated only after the listener check has passed, and create sets all three
     * fields together.
     */
    private lateinit var alertType: String
    /**
     * Variable to store the reference for adapter
     *
     **/
    private lateinit var stockAlertAdapter: PortfolioStockAlertAdapter

    /**
     * Sets the sheet style and starts observing the stock details.
     *
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
        // The observer is registered here with the fragment as lifecycle owner, before the view
        // exists; its callback writes to stockAlertAdapter, which is assigned in onViewCreated.
        observeStockDetails()
    }

    /**
     * Inflates the sheet layout.
     *
     **/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_manifesto_portfolio_stocks_alert, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, alert or alert type, so it closes.
        if (listener == null) {
            dismiss()
            return
        }

        requireView().findViewById<AppCompatTextView>(R.id.text_portfolio_alert_title).text = portfolioAlert?.message
        requireView().findViewById<QuariLiaLayout>(R.id.layout_portfolio_alert_header).setTitleText(portfolioAlert?.title ?: "")

        // The price request is sent only when at least one ticker exists; otherwise the list stays
        // empty and configureSheet is never reached.
        if (portfolioAlert?.tickerIds?.isNotEmpty()          == true)
            marketViewModel.fetchStockLivePrices(portfolioAlert?.tickerIds                          !!.buildPortfolioStockItems())

        stockAlertAdapter = PortfolioStockAlertAdapter(alertType)
        //Initialize recycler view
        requireView().findViewById<RecyclerView>(R.id.rv_portfolio_alert_stocks).run {
            // Rows scroll sideways rather than stacking vertically.
            layoutManager = LinearLayoutManager(this@PortfolioStockAlertSheet.context, LinearLayoutManager.HORIZONTAL,false)
            adapter = stockAlertAdapter
        }

    }

    /**
     * Passes the alert back to the listener when the sheet is dismissed.
     *
     **/
    override fun onDismiss(dialog: DialogInterface) {
        // Reports the fixed position -1 with the alert, or with an empty PortfolioNotification
        // when no alert was set. After onDetach has cleared the listener, nothing is sent.
        listener?.onObjectSelected(
            -1,
            portfolioAlert ?: PortfolioNotification()
        )
        super.onDismiss(dialog)
    }

    /**
     * Releases the listener.
     *
     **/
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Values are stored on fields rather than in an arguments bundle, which is why a
     * system-recreated sheet has none of them.
     */
    companion object {

        /**
         * Creates a new sheet for the given alert.
         *
         **/
        fun create(
            listener: ObjectDialogListener,
            portfolioNotification: NotificationPayload?,
            selectedAlertType : String
        ): PortfolioStockAlertSheet {
            return PortfolioStockAlertSheet().also {
                it.listener = listener
                it.portfolioAlert = portfolioNotification
                it.alertType = selectedAlertType
            }
        }
    }

    /**
     * Fills the adapter with the live stock details and configures the sheet.
     *
     **/
    private fun observeStockDetails() {
        // Empty or null data is ignored, so the adapter keeps its previous rows and the sheet is
        // not reconfigured.
        marketViewModel.stockDetailLiveData.observe(this, Observer { response ->
            if (!response.data.isNullOrEmpty()) {
                stockAlertAdapter.setItems(response.data!!.map{
                    PortfolioStock().also { portfolioStock ->
                        portfolioStock.stockName = it.companyName
                        portfolioStock.totalValue = it.change
                        portfolioStock.percentChange = it.changePercent
                        portfolioStock.stockPrice = it.price
                        // Each alert ticker is scanned for every stock. If several entries share a
                        // tickerId, the last one sets the portfolio name and volume. For example,
                        // A in P1 followed by A in P2 gives portfolioName P2.
                        portfolioAlert?.tickerIds?.forEach { item ->
                            if (item.tickerId == it.tickerId) {
                                portfolioStock.portfolioName = item.portfolioName
                                portfolioStock.parameterValue = item.volume
                            }
                        }
                    }
                })
                // Runs after every non-empty response, so the sheet is resized each time the rows
                // change.
                configureSheet()
            }
        })
    }


    /**
     * Sets the peek height to the full sheet height when the dialog is shown.
     *
     **/
    private object SheetExpandListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // Only a BottomSheetDialog is expected here; any other dialog type fails the cast.
            val dialog = dialog as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val parent = bottomSheet!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // A peek height equal to the measured height makes the collapsed state show the whole
            // sheet.
            behaviour.peekHeight = bottomSheet.height
            // Asks the coordinator's parent to lay out again so the new peek height takes effect.
            parent.parent.requestLayout()
        }
    }

    /**
     * Function will configure the bottom sheet.
     *
     **/
    private fun configureSheet() {
        // The dialog exists only while the fragment holds one. Data arrives after the fetch issued
        // from onViewCreated, when the dialog has already been created.
        val d = dialog!!
        // The listener covers the first showing of the sheet. If the sheet is already visible, the
        // posted call below applies the height instead.
        d.setOnShowListener(SheetExpandListener)
        // Already showing: expand on the next frame, once the new rows are laid out.
        if (d.isShowing) requireView().post { SheetExpandListener.onShow(d) }
    }


    /**
     * Keeps the first item for each non-null tickerId and drops null IDs. For example, ids [A, A,
     * null, B] give two items, A then B. Each item carries the ticker ID in price and the ticker
     * name, or "BSE" when that is null, in changeAmount.
     */
    private fun List<TickerItem>.buildPortfolioStockItems(): List<PortfolioItem> {
        val stocks = ArrayList<PortfolioItem>()
        val tokens =  ArrayList<String>()
        forEach { stock ->
            if (stock.tickerId != null && ! tokens.contains(stock.tickerId)){
                tokens.add(stock.tickerId!!)
                PortfolioItem().apply {
                    price = stock.tickerId
                    changeAmount = stock.tickerName ?: "BSE"
                    stocks.add(this)
                }
            }
        }
        tokens.clear()
        return stocks
    }

}
