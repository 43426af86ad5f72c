/*
 * A bottom sheet that shows one buy order built from a HoldingDetailsModel and then either creates
 * it, updates it, or passes the choice back to its listener. `create` sets the model and listener
 * straight onto the instance. `onCreate` registers the result observers. `onViewCreated` copies
 * model fields into the views and into the state fields, and `updateOrderTypeViews` derives the
 * order type and validity from them. A click on the place button reads those same fields to build
 * a create or update request. The matching observer then shows a toast, opens the cash dialogs,
 * tells the listener, or closes the sheet.
 */
package com.quarilia.addcash.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.presentation.view.cashdialog.RetryCounter
import com.quarilia.presentation.view.cashdialog.RunOutOfCashDialog
import com.quarilia.holding.model.HoldingDetailsModel
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.stocks.buysell.BuySellOrderViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppConstants.OrderKeys.OrderTypeValues
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_buy_sell_stock_confirm.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class StockBuySellConfirmFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Receives the outcome strings and this sheet; set to null in onDestroy so the fragment stops
     * referring to it.
     */
    private var listener: MessageDialogListener? = null
    /**
     * Set only by create; onViewCreated checks isInitialized before any other method reads it.
     */
    private lateinit var mStockBuySellModel: HoldingDetailsModel
    /**
     * Copied from the model's lastPrice and sent as stopLossTriggerPrice for every order type,
     * market orders included.
     */
    private var stopLossPrice = 0.0
    /**
     * Copied from the model's quantity field; getPortfolioId returns it for the add-cash request.
     */
    private var portfolioId: Int = 0
    /**
     * True only when the model's position is 3; passed to RunOutOfCashDialog.newInstance through
     * isSpecialOrder().
     */
    private var isSpecialOrder: Boolean = false
    /**
     * Handed back unchanged to listener.onMessageSelected after a successful create or update.
     */
    private var transactionType = ""
    private var portfolioName = ""
    /**
     * Only compared with "TagArenaPortfolio" in observeBuySellResult.
     */
    private var from = ""
    private val viewModel: BuySellOrderViewModel by viewModel()
    /**
     * Empty until updateOrderTypeViews sets it from one of the OrderTypeValues constants.
     */
    private var orderType = ""
    /**
     * Holds the formatted string from formatRupeesOrZero, not a number, and is sent as orderPrice.
     */
    private var orderPrice = ""
    /**
     * First copied from weekChange, then replaced by updateOrderTypeViews with an OrderTypeValues
     * constant.
     */
    private var validity = ""
    /**
     * First copied from monthChange; updateOrderTypeViews may clear it or set it again, depending
     * on order type and validity.
     */
    private var goodTillDate = ""
    private val preferenceHelper: PreferenceHelper by inject()
    /**
     * Filled from the model's dayChange, fundCode and riskLevel in onViewCreated.
     */
    private var tickerId = ""
    private var exchangeCode = ""
    private var reason = ""

    companion object {
        /**
         * The values are assigned to fields rather than to an arguments bundle, so they exist only
         * on the instance this returns.
         */
        fun create(
            listener: MessageDialogListener,
            transactionType: String,
            model: HoldingDetailsModel,
            portfolioName: String,
            from: String
        ): StockBuySellConfirmFragment {
            val instance = StockBuySellConfirmFragment()
            instance.listener = listener
            instance.transactionType = transactionType
            instance.mStockBuySellModel = model
            instance.portfolioName = portfolioName
            instance.from = from

            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, so the sheet picks up
        // AppBottomSheetDialogTheme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)

        // Both observers use the fragment as lifecycle owner. They are registered once per
        // instance, so a result can arrive after the view has gone.
        observeBuySellResult()
        observeOrderResults()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_buy_sell_stock_confirm, container, false)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment recreated by the system has no model or listener, so the sheet closes.
        if (!::mStockBuySellModel.isInitialized) {
            dismiss()
            return
        }

        // Reading the property resolves the lazy viewModel delegate at this point.
        viewModel.viewModelName
        val coordinatorLayout = view.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        // The dialog already exists here, because DialogFragment builds it before the view is
        // created.
        configureDialogOnShow()
        Logger.logInfo("Viewmodel-- ${viewModel.viewModelName}")

        text_se_type.text = mStockBuySellModel.name
        // The model's fields are reused for order data. For example, dayChange becomes the ticker
        // id and fundCode becomes the exchange code sent in requests.
        tickerId = mStockBuySellModel.dayChange
        exchangeCode = mStockBuySellModel.fundCode
        // The ticker text is also what resetPriceFields and updateOrderTypeViews search for
        // "Market Order" or "Limit Price".
        text_order_type.text = mStockBuySellModel.ticker

        text_portfolio_name.text = portfolioName

        cashType.text = "Buy ${mStockBuySellModel.currency}"
        validity = mStockBuySellModel.weekChange
        goodTillDate = mStockBuySellModel.monthChange
        // The portfolio id comes from the model's quantity. The order quantity comes from
        // rowCount.
        portfolioId = mStockBuySellModel.quantity
        text_stock_name.text = mStockBuySellModel.exchange
        reason = mStockBuySellModel.riskLevel
        text_order_price.text = mStockBuySellModel.currencyCode.toString()
        text_quantity.text = mStockBuySellModel.rowCount.toString()
        stopLossPrice = mStockBuySellModel.lastPrice.toDouble()
        // The raw price comes from the model's description field.
        orderPrice = NumberFormatUtils.formatRupeesOrZero(mStockBuySellModel.description)
        text_limit.text = NumberFormatUtils.formatRupeesOrZero(mStockBuySellModel.averagePrice.toString())
        text_total.text = NumberFormatUtils.formatRupeesOrZero(mStockBuySellModel.benchmark)
        text_order_stop_loss.text = NumberFormatUtils.formatRupeesOrZero(stopLossPrice.toString())

        text_cancel.setOnClickListener(this)
        if (mStockBuySellModel.position == 3) {
            isSpecialOrder = true
        }

        // Must run after the price texts above are set, because it overwrites them. A ticker
        // containing "Market Order" turns both the limit and stop-loss texts into "0.0".
        resetPriceFields(mStockBuySellModel.ticker)

        button_place_order.setOnClickListener(this)

        // Runs last, replacing the validity and goodTillDate values copied a few lines earlier.
        updateOrderTypeViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // Stops the back key and taps outside the sheet from closing it, so Cancel, the listener
        // or an error path closes it instead.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Chooses the order type by searching the ticker text, checking "Market Order" before "Limit
     * Price". Any other text is treated as a stop-loss order. Only the limit case keeps
     * goodTillDate. For example, "Limit Price" with weekChange "GTC" gives orderType limit,
     * validity goodTillCanceled and goodTillDate still equal to monthChange.
     */
    private fun updateOrderTypeViews() {
        if (mStockBuySellModel.ticker.contains("Market Order")) {
            orderType = OrderTypeValues.market
            goodTillDate = ""
            rl_limit.visibility = View.GONE
            rl_stoploss.visibility = View.GONE
        } else {
            if (mStockBuySellModel.ticker.contains("Limit Price")) {
                orderType = OrderTypeValues.limit
                rl_limit.visibility = View.VISIBLE
                rl_stoploss.visibility = View.GONE
            } else {
                orderType = OrderTypeValues.stopLoss
                goodTillDate = ""
                rl_limit.visibility = View.VISIBLE
                rl_stoploss.visibility = View.VISIBLE
            }
        }

        // An exact, case-sensitive match. "GTD" restores goodTillDate from monthChange even when
        // the block above cleared it for a market order.
        if (mStockBuySellModel.weekChange.equals("GFD")) {
            validity = OrderTypeValues.goodForDay
            goodTillDate = ""
        } else {
            if (mStockBuySellModel.weekChange.equals("GTD")) {
                validity = OrderTypeValues.goodTillDate
                goodTillDate = mStockBuySellModel.monthChange
            } else {
                validity = OrderTypeValues.goodTillCanceled
            }
        }
    }

    /**
     * Changes only the displayed text. stopLossPrice and averagePrice still go into the requests
     * with their model values.
     */
    private fun resetPriceFields(selection: String) {
        if (selection.contains("Market Order")) {
            text_limit.text = "0.0"
            text_order_stop_loss.text = "0.0"
        }

        if (selection.contains("Limit Price")) {
            text_order_stop_loss.text = "0.0"
        }
    }

    private fun configureDialogOnShow() {
        // BottomSheetExpander is a single shared object; it keeps no state, so every dialog can
        // use it.
        dialog!!.setOnShowListener(BottomSheetExpander)
    }

    /**
     * Shows the progress bar, which the buySellLiveData observer hides. toInt throws
     * NumberFormatException if the stored user id is not numeric.
     */
    private fun placeOrder() {
        showProgressBar()
        val userId = preferenceHelper.getUserId().toInt()
        // Sends the literal status "PENDING" and side "BUY". The model's exchange goes in as the
        // stock name.
        viewModel.createOrder(
            buildBuySellRequest(
                tickerId, exchangeCode, "PENDING",
                orderType, mStockBuySellModel.rowCount, stopLossPrice, portfolioId, validity, goodTillDate,
                mStockBuySellModel.currency.toString(), "BUY", orderPrice, reason, userId, mStockBuySellModel.averagePrice, mStockBuySellModel.exchange.toString()
            )
        )
    }

    /**
     * Every emission hides the progress bar, whatever its status. A non-empty identifier on
     * success leads to the cash dialog. An empty one finishes the order and notifies the listener.
     */
    private fun observeBuySellResult() {
        viewModel.buySellLiveData.observe(this, Observer { response ->
            hideProgressBar()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val resp = response.data
                    if (!TextUtils.isEmpty(resp?.identifier)) {
                        if (from == "TagArenaPortfolio") {
                            // For "TagArenaPortfolio" opened from an "Arena Game" holding with a
                            // non-empty isin, the reply's message is shown as a toast and no cash
                            // dialog opens.
                            if ((mStockBuySellModel.sector == "Arena Game") && (mStockBuySellModel.isin != "")) {
                                ViewUtils.showLongToast(this, resp?.message)
                                return@Observer
                            }
                        }
                        val runOutOfCashDialog = RunOutOfCashDialog.newInstance(
                            object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                // Only String data is handled. The add-cash key opens
                                // AddMoreCashSheet, and "ShowPortfolio" is forwarded to the
                                // listener; any other value does nothing.
                                override fun onObjectSelected(id: Int, data: Any) {
                                    if (data is String) {
                                        if (data == AppConstants.addCashInHandKey()) {
                                            val addMoreCashSheet =
                                                AddMoreCashSheet.newInstance(
                                                    this@StockBuySellConfirmFragment.requireContext(),
                                                    object : MessageDialogListener {
                                                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                            bottmSheet.dismiss()
                                                        }

                                                        override fun onMessageSelected(data: String) {
                                                            // toInt throws NumberFormatException on non-numeric
                                                            // text. The reply is handled by the addCashLiveData
                                                            // observer.
                                                            val cashInHandAmount = data.toInt()
                                                            viewModel.addCashInHand(
                                                                AddCashInHandRequest(
                                                                    cashInHandAmount,
                                                                    getPortfolioId()
                                                                )
                                                            )
                                                        }
                                                    })
                                            addMoreCashSheet.show(
                                                this@StockBuySellConfirmFragment.requireActivity().supportFragmentManager,
                                                ""
                                            )
                                        } else if (data == "ShowPortfolio") {
                                            listener?.onMessageSelected(data)
                                            listener?.onSheetShown(this@StockBuySellConfirmFragment)
                                        }
                                    }
                                }
                            }, RetryCounter(), isSpecialOrder()
                        )

                        // The dialog is shown on the activity's fragment manager, not this
                        // fragment's child manager, so it does not depend on this sheet staying
                        // open.
                        runOutOfCashDialog.show(this@StockBuySellConfirmFragment.activity?.supportFragmentManager!!, "")

                    } else {
                        // When the reply carries no message, the user sees "Success" instead.
                        if (response.data!!.message != null) {
                            ViewUtils.showLongToast(this, response.data?.message)
                        } else {
                            ViewUtils.showLongToast(this, "Success")
                        }
                        listener?.onMessageSelected(transactionType)
                        listener?.onSheetShown(this@StockBuySellConfirmFragment)
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message)
                    } else {
                        ViewUtils.showLongToast(this, "Something went wrong, Please try again")
                    }
                    // Any failed create closes the sheet after the toast.
                    dialog!!.dismiss()
                }
                else -> {}
            }
        })
    }

    private fun buildBuySellRequest(
        tickerId: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        rowCount: Int,
        stopLossPrice: Double,
        portfolioId: Int,
        validity: String,
        goodTillDate: String,
        currency: String,
        orderSide: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        averagePrice: Double,
        exchange: String
    ): BuySellRequest {

        return BuySellRequest().apply {

            this.tickerId = tickerId
            this.exchangeCode = exchangeCode
            this.status = status
            this.orderType = orderType
            this.quantity = rowCount
            this.stopLossTriggerPrice = stopLossPrice
            this.portfolioId = portfolioId
            this.validity = validity
            this.goodTillDate = goodTillDate
            this.products = currency
            this.buySell = orderSide
            this.orderPrice = orderPrice
            this.reason = reason
            this.userId = userId
            this.limitPrice = averagePrice
            this.stockName = exchange
        }
    }

    /**
     * Returns the value copied from the model's quantity in onViewCreated; it stays 0 until then.
     */
    fun getPortfolioId(): Int {
        return portfolioId
    }

    fun isSpecialOrder(): Boolean {
        return isSpecialOrder
    }

    /**
     * The place button chooses between listener hand-off, update and create. Cancel only
     * dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_place_order -> {
                // Live portfolios never place an order here; the listener receives
                // "prirovia_setup" instead.
                if (mStockBuySellModel.sector == "Live Portfolio") {
                    listener?.onMessageSelected("prirovia_setup")
                    listener?.onSheetShown(this)
                } else {
                    // An existing order id means the order is being modified
                    if (!TextUtils.isEmpty(mStockBuySellModel.category)) {
                        Logger.logInfo("Update order")
                        // The category value is also sent as orderId in buildUpdateRequest.
                        updateOrder()
                    } else {
                        Logger.logInfo("Create")
                        placeOrder()
                    }
                }
            }

            R.id.text_cancel -> {
                this.dismiss()
            }
        }
    }

    /**
     * Sends the same fields as placeOrder, but uses OrderTypeValues constants for status and side
     * and adds the category as orderId. The result arrives on updateOrderResultLiveData.
     */
    private fun updateOrder() {
        showProgressBar()
        val userId = preferenceHelper.getUserId().toInt()
        viewModel.updateOrder(
            buildUpdateRequest(
                tickerId, exchangeCode, OrderTypeValues.pending,
                orderType, mStockBuySellModel.rowCount, stopLossPrice, portfolioId, validity, goodTillDate,
                mStockBuySellModel.currency.toString(), OrderTypeValues.buy, orderPrice, reason, userId, mStockBuySellModel.averagePrice, mStockBuySellModel.category
            )
        )
    }

    /**
     * Registers two observers. An update result hides the progress bar and, on success, notifies
     * the listener. An add-cash result shows a toast but leaves the sheet open unless it reports
     * an error.
     */
    private fun observeOrderResults() {
        viewModel.updateOrderResultLiveData.observe(this, Observer { response ->
            hideProgressBar()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The success reply must carry data, because it is dereferenced with !!.
                    ViewUtils.showLongToast(this, response.data!!.message)
                    listener?.onMessageSelected(transactionType)
                    listener?.onSheetShown(this)
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this, response.message)
                    dialog!!.dismiss()
                }
                else -> {}
            }
        })
        viewModel.addCashLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The fixed text is shown only when the reply has a message. A success with no
                    // message shows nothing.
                    if (response.data?.message != null) {
                        ViewUtils.showLongToast(
                            this,
                            "Cash in hand added successfully"
                        )
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this, response.message)
                    dialog!!.dismiss()
                }
                else -> {}
            }
        })
    }

    /**
     * Fills the same fields as buildBuySellRequest, except that orderId takes the place of
     * stockName.
     */
    private fun buildUpdateRequest(
        tickerId: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        rowCount: Int,
        stopLossPrice: Double,
        portfolioId: Int,
        validity: String,
        goodTillDate: String,
        currency: String,
        orderSide: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        averagePrice: Double,
        orderId: String
    ): UpdateTransactionRequest {
        return UpdateTransactionRequest().apply {
            this.tickerId = tickerId
            this.exchangeCode = exchangeCode
            this.status = status
            this.orderType = orderType
            this.quantity = rowCount
            this.stopLossTriggerPrice = stopLossPrice
            this.portfolioId = portfolioId
            this.validity = validity
            this.goodTillDate = goodTillDate
            this.products = currency
            this.buySell = orderSide
            this.orderPrice = orderPrice
            this.reason = reason
            this.userId = userId
            this.limitPrice = averagePrice
            this.orderId = orderId
        }
    }

    private fun showProgressBar() {
        // The safe call skips the change when the synthetic lookup finds no view, for example when
        // a result arrives after the view is destroyed.
        progress_bar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progress_bar?.visibility = View.GONE
    }

    // Sets the sheet's peek height to its full height once the dialog is shown
    private object BottomSheetExpander : DialogInterface.OnShowListener {

        /**
         * The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog. The sheet's
         * height is known only after layout, which is why this runs on show. The final
         * requestLayout applies the new peek height.
         */
        override fun onShow(dialog: DialogInterface?) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = bottomSheetInternal.parent as CoordinatorLayout
            BottomSheetBehavior.from<FrameLayout?>(bottomSheetInternal).apply {

                setPeekHeight(bottomSheetInternal.height)
            }
            parent.parent.requestLayout()
        }
    }
}
