/*
 * Shows a bottom-sheet confirmation for a sell order described by a HoldingDetailsModel, then
 * submits it through BuySellOrderViewModel either as a new order or as an update to an existing
 * one. The model, listener and labels must be set through Factory.newInstance before the view is
 * created. onViewCreated copies model fields into the views and into private fields that later
 * become request values, and updateOrderTypeVisibility derives the order type and validity from
 * model text. The place-order click picks create or update, and the LiveData observers registered
 * in onViewCreated report each result to the MessageDialogListener. A created order can instead
 * open a run-out-of-cash dialog, which may lead on to adding cash.
 */
package com.quarilia.addcash.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.stocks.buysell.ActionResult
import com.quarilia.presentation.view.stocks.buysell.BuySellOrderViewModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppConstants.OrderKeys.OrderTypeValues
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.text.showLongToast
import com.quarilia.presentation.view.cashdialog.RetryCounter
import com.quarilia.presentation.view.cashdialog.RunOutOfCashDialog
import com.quarilia.holding.model.HoldingDetailsModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click listener, so the place-order button and the cancel text both go
 * through onClick.
 */
class BuySellConfirmFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by Factory.newInstance and cleared in onDestroy. After that, every listener?. call
     * in the observers is skipped.
     */
    private var listener: MessageDialogListener? = null
    /**
     * lateinit with no Bundle backing; onViewCreated checks isInitialized before any other member
     * reads it.
     */
    private lateinit var mStockBuySellModel: HoldingDetailsModel
    /**
     * Filled from model.quantity in onViewCreated. It is sent as portfolioId in both requests and
     * as the second argument of AddCashInHandRequest, so model.quantity = 7 goes out as
     * portfolioId 7.
     */
    var quantity: Int = 0
        private set
    /**
     * Becomes true only when model.position is 3, and is passed on to
     * RunOutOfCashDialog.newInstance.
     */
    var isSpecialOrder = false
        private set
    /**
     * Never put in a request; it is only handed back through listener.onMessageSelected after a
     * successful create or update.
     */
    private var transactionType: String =""

    private val viewModel by viewModel<BuySellOrderViewModel>()

    /**
     * Compared with "TagArenaPortfolio" in the create-result observer to choose a toast over the
     * run-out-of-cash dialog.
     */
    private var from: String = ""
    private var tickerId: String = ""
    private var exchangeCode: String = ""
    /**
     * Stays empty until updateOrderTypeVisibility runs at the end of onViewCreated.
     */
    private var orderType: String = ""
    private var orderPrice: String = ""
    private var validity: String = ""
    private var goodTillDate: String = ""
    private var reason: String = ""

    val preferenceHelper: PreferenceHelper by inject()

    private var portfolioName: String =""
    /**
     * Copied from model.lastPrice; it is both shown in the stop-loss row and sent as the request's
     * stopLossTriggerPrice.
     */
    private var stopLossTriggerPrice: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment style takes effect only if set before the dialog is created, which is
        // why this is in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the view itself.
        return inflater.inflate(
            R.layout.fragment_buy_sell_stock_confirm,
            container,
            false
        )
    }

    override fun onDestroy() {
        // Drops the host callback so a result that arrives late cannot notify a destroyed host.
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment recreated by the system has no model or listener, so the sheet closes.
        if (!::mStockBuySellModel.isInitialized) {
            dismiss()
            return
        }
        // Reading the delegated property makes Koin create or fetch the view model before the
        // observers below attach to its LiveData.
        viewModel.viewModelName
        // Both observers use the fragment, not viewLifecycleOwner, as lifecycle owner, so they
        // stay registered until the fragment is destroyed.
        observeBuySellResult()
        observeUpdateResults()
        // The dialog already exists at this point, because a DialogFragment builds it before
        // inflating the view, so dialog!! does not throw here.
        setupShowListener()
        Logger.logInfo("Viewmodel-- ${viewModel.viewModelName}")
        view.findViewById<AppCompatTextView>(R.id.text_se_type).text = mStockBuySellModel.name
        // Request values come from model fields under other names: dayChange becomes tickerId,
        // fundCode the exchange code, weekChange the validity code, monthChange the good-till date
        // and riskLevel the reason.
        tickerId = mStockBuySellModel.dayChange
        exchangeCode = mStockBuySellModel.fundCode
        // The same ticker text also decides the order type later, through its "Market Order" or
        // "Limit Price" substrings.
        view.findViewById<AppCompatTextView>(R.id.text_order_type).text = mStockBuySellModel.ticker
        view.findViewById<AppCompatTextView>(R.id.cashType).text = "Sell ${mStockBuySellModel.currency}"
        validity = mStockBuySellModel.weekChange
        goodTillDate = mStockBuySellModel.monthChange
        quantity = mStockBuySellModel.quantity
        view.findViewById<AppCompatTextView>(R.id.text_stock_name).text = mStockBuySellModel.exchange
        view.findViewById<AppCompatTextView>(R.id.text_portfolio_name).text = portfolioName
        reason = mStockBuySellModel.riskLevel
        view.findViewById<AppCompatTextView>(R.id.text_order_price).text = mStockBuySellModel.currencyCode.toString()
        // rowCount is both the displayed quantity and the value sent as the request's quantity.
        view.findViewById<AppCompatTextView>(R.id.text_quantity).text = mStockBuySellModel.rowCount.toString()
        stopLossTriggerPrice = mStockBuySellModel.lastPrice
        // orderPrice holds formatted display text, not a number, and the same string fills
        // text_total and the request's orderPrice.
        orderPrice = NumberFormatUtils.formatRupeesOrZero(mStockBuySellModel.description)
        view.findViewById<AppCompatTextView>(R.id.text_limit).text =
            NumberFormatUtils.formatRupeesOrZero(mStockBuySellModel.averagePrice.toString())
        view.findViewById<AppCompatTextView>(R.id.text_total).text = orderPrice
        view.findViewById<AppCompatTextView>(R.id.text_order_stop_loss).text =
            NumberFormatUtils.formatRupeesOrZero(stopLossTriggerPrice.toString())

        if (mStockBuySellModel.position == 3)
            isSpecialOrder = true

        // Must run after the limit and stop-loss texts are set above, because it overwrites them
        // with "Rs 0.0" for market and limit orders.
        resetPriceFields(mStockBuySellModel.ticker)

        view.findViewById<AppCompatButton>(R.id.button_place_order).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.text_cancel).setOnClickListener(this)
        // Sets orderType and replaces the raw validity and goodTillDate copied above, so it must
        // run before any click can build a request.
        updateOrderTypeVisibility()

    }

    /**
     * Shows the progress bar and sends a pending sell order. The result arrives through
     * buySellResultLiveData and is handled in observeBuySellResult, which hides the bar again.
     */
    private fun placeNewOrder() {
        showProgressBar()
        val buyRequest = buildBuySellRequest(
            tickerId, exchangeCode,
            OrderTypeValues.pending,
            orderType,
            mStockBuySellModel.rowCount,
            stopLossTriggerPrice,
            quantity,
            validity,
            goodTillDate,
            mStockBuySellModel.currency.toString(),
            OrderTypeValues.sell.toString(),
            orderPrice,
            reason,
            preferenceHelper.getUserId().toInt(),
            mStockBuySellModel.averagePrice,
            mStockBuySellModel.exchange.toString()
        )
        viewModel.createOrder(buyRequest)
    }

    /**
     * Copies each argument into a fresh BuySellRequest. qnty lands in portfolioId and currency in
     * products, so the call in placeNewOrder sends rowCount as quantity and the fragment's
     * quantity as portfolioId.
     */
    private fun buildBuySellRequest(
        tickerId: String,
        exchangeCode: String,
        transactionStatus: String,
        orderType: String,
        quantity: Int,
        stopLossTriggerPrice: Double,
        qnty: Int,
        validity: String,
        goodTillDate: String,
        currency: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        limitPrice: Double,
        stockName: String
    ): BuySellRequest {
        return BuySellRequest().apply {
            this.tickerId = tickerId
            this.exchangeCode = exchangeCode
            this.status = transactionStatus
            this.orderType = orderType
            this.quantity = quantity
            this.stopLossTriggerPrice = stopLossTriggerPrice
            this.portfolioId = qnty
            this.validity = validity
            this.goodTillDate = goodTillDate
            this.products = currency
            this.buySell = buySell
            this.orderPrice = orderPrice
            this.reason = reason
            this.userId = userId
            this.limitPrice = limitPrice
            this.stockName = stockName

        }
    }

    /**
     * Zeroes the price rows that do not apply. A ticker with "Market Order" zeroes both limit and
     * stop loss, "Limit Price" zeroes only the stop loss, and any other text keeps both amounts
     * from the model.
     */
    private fun resetPriceFields(ticker: String) {
        if (ticker.contains("Market Order")) {
            requireView().findViewById<AppCompatTextView>(R.id.text_limit).text = "Rs 0.0"
            requireView().findViewById<AppCompatTextView>(R.id.text_order_stop_loss).text = "Rs 0.0"
        }
        if (ticker.contains("Limit Price")) {
            requireView().findViewById<AppCompatTextView>(R.id.text_order_stop_loss).text = "Rs 0.0"
        }
    }

    /**
     * Uses view?. so a result that arrives after the view is gone does nothing instead of
     * throwing.
     */
    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * Handles create results. On success with a non-empty identifier it shows either a toast or
     * the run-out-of-cash dialog; on success without one it toasts the message and notifies the
     * listener. An error toasts and closes the sheet, and any other status is ignored.
     */
    private fun observeBuySellResult() {
        viewModel.buySellResultLiveData.observe(this, Observer<ResponseWrapper<ActionResult>> { response ->
            hideProgressBar()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val action = response.data
                    if (!TextUtils.isEmpty(action?.identifier)) {
                        // All three must hold for the toast path: opened from "TagArenaPortfolio",
                        // a sector of "Arena Game" and a non-empty isin.
                        if (from == "TagArenaPortfolio" && mStockBuySellModel.sector == "Arena Game" && mStockBuySellModel.isin != "") {
                            showLongToast(action?.message)
                        } else {
                            val runOutOfCash = RunOutOfCashDialog.newInstance(object :
                                ObjectDialogListener {
                                // The run-out-of-cash dialog hands itself here when shown, and it
                                // is dismissed at once.
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onObjectSelected(index: Int, data: Any) {
                                    if (data is String) {
                                        // The add-cash key opens AddMoreCashSheet, whose chosen
                                        // text goes into addCashInHand. The result returns through
                                        // addCashResultLiveData in observeUpdateResults.
                                        if (data == AppConstants.ACCESSOR.addCashKey) {
                                            AddMoreCashSheet.Factory.newInstance(requireContext(), object : MessageDialogListener {
                                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                        bottmSheet.dismiss()
                                                    }

                                                    override fun onMessageSelected(data: String) {
                                                        // data.toInt() throws NumberFormatException if the
                                                        // text is not an integer; "500" with quantity 7
                                                        // sends AddCashInHandRequest(500, 7).
                                                        viewModel.addCashInHand(
                                                            AddCashInHandRequest(data.toInt(), quantity)
                                                        )
                                                    }
                                                }).show(
                                                requireActivity().supportFragmentManager,
                                                ""
                                            )
                                        } else if (data == "ShowPortfolio")
                                            // Only "ShowPortfolio" is forwarded to the host; any
                                            // other string from the dialog is ignored.
                                            listener?.onMessageSelected(data)
                                    }

                                }
                            }, RetryCounter(),isSpecialOrder)
                            // Requires the fragment to be attached to an activity, since !! throws
                            // NullPointerException when activity is null.
                            runOutOfCash.show(
                                activity?.supportFragmentManager!!,
                                ""
                            )
                        }
                    } else {
                        // On this path the message is read through !!, so a success response
                        // without data throws here.
                        showLongToast(response.data!!.message)
                        listener?.onMessageSelected(transactionType)
                        // Passing this sheet to onSheetShown lets the host close it, the same way
                        // the nested dialogs dismiss the sheets handed to them.
                        listener?.onSheetShown(this)
                    }
                }
                ResourceStatus.ERROR -> {
                    showLongToast(response.message)
                    // The sheet closes on error without notifying the listener.
                    dialog!!.dismiss()
                }
                else -> {
                }
            }
        })
    }

    /**
     * The order type comes from ticker text: "Market Order" hides both price rows and clears
     * goodTillDate, "Limit Price" shows only the limit row, and anything else is a stop-loss order
     * showing both rows with goodTillDate cleared.
     */
    private fun updateOrderTypeVisibility() {
        if (mStockBuySellModel.ticker.contains("Market Order")) {
            this.orderType = OrderTypeValues.market
            goodTillDate = ""
            requireView().findViewById<RelativeLayout>(R.id.rl_limit).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_stoploss).visibility = View.GONE
        } else if (mStockBuySellModel.ticker.contains("Limit Price")) {
            this.orderType = OrderTypeValues.limit
            requireView().findViewById<RelativeLayout>(R.id.rl_limit).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_stoploss).visibility = View.GONE
        } else {
            this.orderType = OrderTypeValues.stopLoss
            goodTillDate = ""
            requireView().findViewById<RelativeLayout>(R.id.rl_limit).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_stoploss).visibility =
                View.VISIBLE
        }
        val orderPosition = if (requireView().findViewById<AppCompatTextView>(R.id.cashType).text.equals("Delivery"))
            OrderTypeValues.delivery else OrderTypeValues.intraDay
        // Validity comes from the weekChange code. GFD clears goodTillDate and GTD restores
        // monthChange, so a Market Order with GTD still sends the date. Any other code means good
        // till canceled, and the date is left as the branch above set it.
        if (mStockBuySellModel.weekChange == "GFD") {
            validity = OrderTypeValues.goodForDay
            goodTillDate = ""
        } else if (mStockBuySellModel.weekChange == "GTD") {
            validity = OrderTypeValues.goodTillDate
            goodTillDate = mStockBuySellModel.monthChange
        } else
            validity = OrderTypeValues.goodTillCanceled
    }

    /**
     * When the sheet is shown, its peek height is set to its full measured height, so it opens
     * showing all of its content. requestLayout on the coordinator's parent applies the new
     * height.
     */
    private fun setupShowListener() {
        val bottomSheetDialog = dialog!!
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet: FrameLayout = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            // Relies on the Material bottom-sheet layout, where design_bottom_sheet sits directly
            // inside a CoordinatorLayout; another parent would make this cast throw.
            val coordinatorLayout: CoordinatorLayout = bottomSheet.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setPeekHeight(bottomSheet.height)
            coordinatorLayout.parent.requestLayout()
        }
    }

    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    /**
     * Mirrors buildBuySellRequest, but the last argument becomes orderId instead of stockName, and
     * qaantity lands in portfolioId.
     */
    private fun buildUpdateTransactionRequest(
        tickerId: String,
        exchangeCode: String,
        transactionStatus: String,
        orderType: String,
        quantity: Int,
        stopLossTriggerPrice: Double,
        qaantity: Int,
        validity: String,
        goodTillDate: String,
        currency: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        limitPrice: Double,
        orderId: String
    ): UpdateTransactionRequest {
        return UpdateTransactionRequest().apply {
            this.tickerId = tickerId
            this.exchangeCode = exchangeCode
            this.status = transactionStatus
            this.orderType = orderType
            this.quantity = quantity
            this.stopLossTriggerPrice = stopLossTriggerPrice
            this.portfolioId = qaantity
            this.validity = validity
            this.goodTillDate = goodTillDate
            this.products = currency
            this.buySell = buySell
            this.orderPrice = orderPrice
            this.reason = reason
            this.userId = userId
            this.limitPrice = limitPrice
            this.orderId = orderId
        }
    }

    /**
     * Sends the same values as placeNewOrder, except that fundType is the orderId. The result
     * comes back through updateOrderResultLiveData.
     */
    private fun updateTransaction() {
        showProgressBar()
        val updateOrderRequest = buildUpdateTransactionRequest(
            tickerId,
            exchangeCode,
            OrderTypeValues.pending,
            orderType,
            mStockBuySellModel.rowCount,
            stopLossTriggerPrice,
            quantity,
            validity,
            goodTillDate,
            mStockBuySellModel.currency.toString(),
            OrderTypeValues.sell,
            orderPrice,
            reason,
            preferenceHelper.getUserId().toInt(),
            mStockBuySellModel.averagePrice,
            mStockBuySellModel.fundType
        )

        viewModel.updateOrder(updateOrderRequest)
    }

    /**
     * Registers two observers: one for order updates, which ends like a successful create without
     * an identifier, and one for adding cash.
     */
    private fun observeUpdateResults() {
        viewModel.updateOrderResultLiveData.observe(this, Observer<ResponseWrapper<ActionResult>> { response ->
            hideProgressBar()
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    showLongToast(response.data!!.message)
                    listener?.onMessageSelected(transactionType)
                    listener?.onSheetShown(this)
                }
                ResourceStatus.ERROR -> {
                    showLongToast(response.message)
                    dialog!!.dismiss()
                }
                else -> {
                }
            }
        })
        // showProgressBar is never called before addCashInHand, so this observer leaves the
        // progress bar alone.
        viewModel.addCashResultLiveData.observe(this, Observer<ResponseWrapper<AddCashInHandModel>> { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The fixed text is shown only when the response carries a non-null message;
                    // otherwise a success passes silently.
                    if (response.data?.message != null)
                        showLongToast("Cash in hand added successfully")
                }
                ResourceStatus.ERROR -> {
                    showLongToast(response.message)
                    dialog!!.dismiss()
                }
                else -> {
                }
            }
        })
    }

    /**
     * A null view matches no branch, so the click is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.button_place_order -> {
                // Live Portfolio holdings never reach the order calls. The host is told
                // "prirovia_setup" and handed this sheet instead.
                if (mStockBuySellModel.sector == "Live Portfolio") {
                    listener?.onMessageSelected("prirovia_setup")
                    listener?.onSheetShown(this)
                } else {
                    // An existing order id means the order is modified instead of created
                    if (!TextUtils.isEmpty(mStockBuySellModel.fundType)) {
                        Logger.logInfo("Update order")
                        updateTransaction()
                    } else {
                        Logger.logInfo("Create")
                        placeNewOrder()
                    }
                }
            }
            // Closes the sheet without calling the listener.
            R.id.text_cancel ->
                dismiss()
        }
    }

    /**
     * Named companion, so callers can write BuySellConfirmFragment.newInstance or
     * BuySellConfirmFragment.Factory.newInstance.
     */
    companion object Factory {

        /**
         * Values are passed through fields, not fragment arguments, so an instance built any other
         * way has no model, and onViewCreated closes the sheet before anything is shown.
         */
        fun newInstance(
            listener: MessageDialogListener,
            transactionType: String,
            model: HoldingDetailsModel,
            portfolioName: String,
            from: String
        ) =
            BuySellConfirmFragment().apply {
                this.listener = listener
                this.transactionType = transactionType
                this.mStockBuySellModel = model
                this.portfolioName = portfolioName
                this.from = from
            }
    }
}
