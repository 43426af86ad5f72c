/*
 * Shows a bottom sheet where the user enters or edits one stock holding's quantity, sees its price
 * and a running total, picks an exchange and a transaction date, and hands the result back to an
 * ObjectDialogListener. newInstance stores the inputs in plain fields, and onViewCreated chooses
 * edit mode, which prefills from the given ImportedHolding, or add mode, which loads the live
 * price through HoldingDetailsViewModel. The two text watchers and the live-price observer all
 * lead to updateTotalAmount. It normalizes the field texts into the shared price and quantity
 * fields and redraws the total. On submit, onClick validates the total, price and quantity, builds
 * a new ImportedHolding from those shared fields, and calls onObjectSelected before onSheetShown.
 */
package com.quarilia.addcash.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.holding.viewmodel.HoldingDetailsViewModel
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The sheet is its own View.OnClickListener, so every clickable control registered in
 * onViewCreated routes to the single onClick below, which dispatches on the view id.
 */
class ManualAddStockBottomDialog : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Inputs are assigned straight to fields rather than put in the arguments Bundle, so they
         * exist only on the instance built here. type is compared with the edit string resource in
         * onViewCreated, and any other value gives add mode.
         */
        fun newInstance(date: String, context: Context, listener: ObjectDialogListener, type: String, stocks: ImportedHolding?): ManualAddStockBottomDialog {
            return ManualAddStockBottomDialog().apply {
                this.date = date
                this.hostContext = context
                this.listener = listener
                this.type = type
                this.stock = stocks
            }
        }
    }

    private var hostContext: Context? = null
    private var listener: ObjectDialogListener? = null
    private var type = ""
    /**
     * Starts as an empty holding but is replaced by the newInstance argument, which may be null;
     * in add mode a null or code-less stock only produces a toast.
     */
    private var stock: ImportedHolding? = ImportedHolding()
    /**
     * price and quantity hold the normalized texts written by each updateTotalAmount call; the
     * submit branch of onClick reads these instead of the fields, so they reflect the last total
     * calculation.
     */
    private var price = ""
    private var quantity = "0"
    /**
     * Set only by the date picker, in the API pattern; while empty, the submitted holding gets
     * today's date instead.
     */
    private var transactionDate = ""
    /**
     * Becomes NSE or BSE when a radio button is tapped; it stays empty if neither is tapped and is
     * copied as-is into the submitted holding.
     */
    private var exchange = ""
    /**
     * When non-empty, this replaces whatever the date field shows after the mode-specific setup.
     */
    private var date = ""

    /**
     * Resolved lazily from Koin, so the first use in onAttach triggers the lookup.
     */
    val presenter by inject<AnalyticsTracker>()
    /**
     * Supplies both the live price request and the LiveData that carries its response.
     */
    private val viewModel: HoldingDetailsViewModel by viewModel()

    override fun onAttach(context: Context) {
        // The screen view is logged before super.onAttach, on every attach of this sheet.
        presenter.logScreenView(presenter.ipAddManualStockPopup, ManualAddStockBottomDialog::class.java.simpleName)
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the bottom sheet theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // This recolors the hosting activity's window, not the sheet's own window.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_manual_add_stock, container, false)

        return view
    }

    override fun onDetach() {
        // Every listener call below goes through ?., so clicks that arrive after detach do
        // nothing.
        listener = null

        super.onDetach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The mode is chosen by comparing against a localized string resource, so the caller must
        // pass the same resource text.
        if (type == getString(R.string.edit)) {

            requireView().findViewById<AppCompatTextView>(ViewIds.tv_pfolio_setting).text =
                getString(R.string.text_edit_stock)

            // Fields are prefilled only when category or price is set. A null or unparsable
            // quantity leaves the quantity field blank and the price is still filled.
            if (stock!!.category != null || stock!!.price != null) {

                // Quantity is handled first, so when the price step throws (for a null price the
                // !! throws), the catch logs it and the quantity already set stays in place.
                try {

                    if ((stock!!.quantity?.toDoubleOrNull() ?: 0.0) > 0) {
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty)
                            .setText(stock!!.quantity)
                        // The text watchers are attached further down, so these setText calls do
                        // not fire them; the total is refreshed explicitly instead.
                        updateTotalAmount()
                    } else {
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty)
                            .setText("")
                    }

                    if (stock!!.price!!.toDouble() > 0) {
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price)
                            .setText(stock!!.price)
                        updateTotalAmount()
                    } else {
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price)
                            .setText("0")
                    }
                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }

            }
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tv_pfolio_setting).text =
                getString(R.string.text_add_stock)
            // Add mode starts with today's date in the incident format; a non-empty date from
            // newInstance replaces it further down.
            requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker).text =
                DateFormatUtils.formatIncidentDate(DateFormatUtils.getCurrentTimestamp())

            // fetchLivePrice sends the request and observeLivePrice fills the price field when the
            // view model reports the result.
            fetchLivePrice()
            observeLivePrice()
        }

        // The submit branch reads the holding name back from this header text.
        requireView().findViewById<AppCompatTextView>(ViewIds.tv_stock_hedaer_title).text = stock?.name

        requireView().findViewById<AppCompatTextView>(ViewIds.button_cancel_manual_stock)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(ViewIds.button_activity_stock)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_btn_one_selector)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatRadioButton>(ViewIds.rd_btn_two_selector)
            .setOnClickListener(this)

        // Moves the cursor after any prefilled text in both fields.
        requireView().findViewById<EditText>(ViewIds.ed_stock_qty)
            .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text!!.length)
        requireView().findViewById<EditText>(ViewIds.ed_stock_qty_price)
            .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text!!.length)

        if (!TextUtils.isEmpty(date)) {
            requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker).text = date
        }

        // Price is read-only here: it comes only from the edit prefill or the live price, while
        // quantity stays editable.
        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker).isEnabled = true

        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                }

                override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

                override fun afterTextChanged(arg0: Editable) {
                    try {
                        var tempText =
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()

                        // Stripping leading zeros calls setText, which re-enters afterTextChanged;
                        // the second pass finds no leading zero and stops. For example 007 becomes
                        // 7, 0.5 becomes .5 (updateTotalAmount reads it as 0.5), and a lone 0
                        // becomes empty, which totals as 0.
                        if (tempText.startsWith('0', true)) {
                            tempText = tempText.trimStart('0') // removes leading zero(s)
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty)
                                .setText(tempText)
                        }
                        if (!requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text!!.isBlank()) {
                            // Both branches refresh the total; a valid number only adds moving the
                            // cursor to the end.
                            if (NumberFormatUtils.isValidNumber(
                                    requireView().findViewById<AppCompatEditText>(
                                        ViewIds.ed_stock_qty
                                    ).text.toString()
                                )
                            ) {
                                requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty)
                                    .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text!!.length)

                                updateTotalAmount()
                            } else {
                                updateTotalAmount()
                            }
                        } else {
                            updateTotalAmount()
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils.logMessage(e.message)
                    }

                }
            })

        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                }

                override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

                override fun afterTextChanged(arg0: Editable) {

                    try {
                        // Same leading-zero stripping as for quantity; the two-decimal filter is
                        // installed again on every non-empty change.
                        if (arg0.length > 0) {
                            var tempText =
                                requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()

                            if (tempText.startsWith('0', true)) {
                                tempText = tempText.trimStart('0') // removes leading zero(s)
                                requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price)
                                    .setText(tempText)
                            }

                            ViewUtils.setDecimalPlacesFilter(
                                requireView().findViewById<AppCompatEditText>(
                                    ViewIds.ed_stock_qty_price
                                ), 2
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.logMessage(e.message)
                    }

                    // As with quantity, every path refreshes the total; the live price's setText
                    // also arrives here.
                    if (!requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text!!.isBlank()) {
                        if (NumberFormatUtils.isValidNumber(requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString())) {
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price)
                                .setSelection(requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text!!.length)

                            updateTotalAmount()
                        } else {
                            updateTotalAmount()
                        }
                    } else {
                        updateTotalAmount()
                    }
                }
            })
    }

    private fun fetchLivePrice() {

        // Both a non-null and a non-empty code are required; otherwise no request is made, only a
        // toast, and the progress bar never appears.
        if (stock?.code != null && !TextUtils.isEmpty(stock?.code)) {
            showProgress()
            // The request carries the stock code as the ticker and the stock's exchange as text,
            // built by buildLivePriceRequest.
            viewModel.loadStockLivePrice(buildLivePriceRequest(stock?.code!!, stock!!.exchange.toString()))
        } else {
            ViewUtils.showFragmentToast(
                this,
                "Stock is not traded on the selected exchange"
            )
        }
    }

    private fun observeLivePrice() {

        viewModel.getStockDetails().observe(this, object : Observer<ResponseWrapper<StockDetails>> {
            // Progress is hidden on every emission. SUCCESS writes currentPrice into the disabled
            // price field, whose watcher then recomputes the total too. ERROR shows the message
            // and closes the sheet, and any other status is ignored.
            override fun onChanged(t: ResponseWrapper<StockDetails>?) {

                hideProgress()
                when (t!!.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.logInfo("Current Date " + DateFormatUtils.formatIncidentDateShort(DateFormatUtils.getCurrentTimestamp()))
                        requireView().findViewById<EditText>(ViewIds.ed_stock_qty_price).setText(t.data?.currentPrice)

                        updateTotalAmount()
                    }

                    ResourceStatus.ERROR -> {
                        ViewUtils.showFragmentToast(
                            this@ManualAddStockBottomDialog,
                            t.message
                        )
                        dialog!!.dismiss()
                    }

                    else -> {
                    }
                }
            }
        })
    }

    private fun showProgress() {

        // The bar is looked up through the nullable view, so calling this after the view is gone
        // does nothing; hideProgress works the same way.
        val progressView = view?.findViewById<ProgressBar>(ViewIds.pb_live_price)

        if (progressView != null) {
            progressView.visibility = View.VISIBLE
        }
    }

    private fun hideProgress() {
        val progressView = view?.findViewById<ProgressBar>(ViewIds.pb_live_price)

        if (progressView != null) {
            progressView.visibility = View.GONE
        }
    }

    /**
     * Example: quantity 10 and price .5 become 10 and 0.5, giving 5.0, which is formatted and
     * shown after the rupee symbol. Empty fields count as 0, so an empty form totals 0 rather than
     * failing.
     */
    private fun updateTotalAmount() {
        quantity =
            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
        price =
            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()

        if (TextUtils.isEmpty(price)) {
            price = "0"
        }
        if (TextUtils.isEmpty(quantity)) {
            quantity = "0"
        }

        // values like ".5" get a leading zero before parsing
        if (!TextUtils.isEmpty(price) && price.startsWith(".")) {
            price = "0$price"
        }
        if (!TextUtils.isEmpty(quantity) && quantity.startsWith(".")) {
            quantity = "0$quantity"
        }

        val totalAmount: Double = quantity.toDouble() * price.toDouble()

        val totalAmountInString =
            NumberFormatUtils.formatRupeesOrZero(totalAmount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_total_amount)
            .setText(getString(R.string.rupeeSymbol) + " " + totalAmountInString)
    }

    override fun onClick(view: View?) {

        when (view?.id) {

            // Cancel reports through onSheetShown with this sheet and delivers no holding.
            R.id.button_cancel_manual_stock -> {
                listener?.onSheetShown(this)

            }

            R.id.rd_btn_one_selector -> {

                // The exchange is stored as a fixed code string; the helper gets the tapped button
                // first and the other button in the array.
                exchange = "NSE"

                var view = requireView().findViewById<View>(ViewIds.layout_exchange_selector)

                ViewUtils.setOneToManyRadioSelector(
                    view.findViewById<AppCompatRadioButton>(ViewIds.rd_btn_one_selector),
                    arrayOf<RadioButton>(view.findViewById<AppCompatRadioButton>(ViewIds.rd_btn_two_selector)),
                    "LightTheme"
                )
            }

            R.id.rd_btn_two_selector -> {
                exchange = "BSE"

                var view = requireView().findViewById<View>(ViewIds.layout_exchange_selector)

                ViewUtils.setOneToManyRadioSelector(
                    view.findViewById<AppCompatRadioButton>(ViewIds.rd_btn_two_selector),
                    arrayOf<RadioButton>(view.findViewById<AppCompatRadioButton>(ViewIds.rd_btn_one_selector)),
                    "LightTheme"
                )
            }

            R.id.ed_transaction_date_picker -> {

                // The picked date is formatted twice: the API pattern goes into transactionDate
                // for submission, and the d/m/y pattern is only shown in the field.
                DatePickerHelper(activity) { date ->
                    val dateTimeAPI = SimpleDateFormat(
                        DatePickerHelper.getDatePattern("transaction_date"),
                        Locale.getDefault()
                    )
                    val dateTimeUITemp = SimpleDateFormat(
                        DatePickerHelper.getDatePattern("d/m/y"),
                        Locale.getDefault()
                    )
                    transactionDate = dateTimeAPI.format(date.calendar.time)
                    requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker)
                        .setText(dateTimeUITemp.format(date.calendar.time))
                }.showWithMaxDate()
            }

            R.id.button_activity_stock -> {

                // The total is re-read from its label: the ₹ character is removed, then the text
                // is trimmed and passed through removeCommas before parsing.
                val totalAmount = requireView().findViewById<AppCompatTextView>(ViewIds.text_total_amount)
                    .text.toString().replace("₹", "")

                // Submission needs, in order, a positive total, a non-empty price within the price
                // limit, and a non-empty quantity within the quantity limit; && stops at the first
                // failure, so each parse only runs on non-empty text.
                if (!TextUtils.isEmpty(NumberFormatUtils.removeCommas(totalAmount.trim())) &&
                    NumberFormatUtils.removeCommas(
                        totalAmount.trim()
                    ).toDouble() > 0 && !TextUtils.isEmpty(
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()
                    ) && isValidPrice(
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()
                    ) && !TextUtils.isEmpty(
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
                    ) && isValidQuantity(
                        requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
                    )
                ) {


                    val holding = listener

                    var stockHolding = ImportedHolding()
                    // Price and quantity come from the shared fields set by the last
                    // updateTotalAmount call, not from the edit texts.
                    Logger.logInfo("ITEM Price--> $price")

                    stockHolding.category = price
                    stockHolding.price = price
                    stockHolding.code = stock?.code
                    stockHolding.name =
                        requireView().findViewById<AppCompatTextView>(ViewIds.tv_stock_hedaer_title).text.toString()
                    stockHolding.quantity = quantity
                    stockHolding.type = 1
                    stockHolding.index = 1
                    stockHolding.exchange = exchange

                    // A date passed to newInstance is only displayed; the holding gets the picked
                    // date, or else today's date in dd MMM yyyy.
                    if (!TextUtils.isEmpty(transactionDate)) {
                        stockHolding.date = transactionDate
                    } else {
                        stockHolding.date = DateFormatUtils.formatDate(Calendar.getInstance().time, "dd MMM yyyy")
                    }

                    // The holding is delivered with 0 as the first argument, before onSheetShown
                    // is called.
                    holding?.onObjectSelected(0, stockHolding)

                    holding?.onSheetShown(this)

                } else {

                    // The same checks are repeated in the same order, so only the first failing
                    // one shows a toast.
                    if (TextUtils.isEmpty(NumberFormatUtils.removeCommas(totalAmount.trim())) || NumberFormatUtils.removeCommas(
                            totalAmount.trim()
                        ).toDouble() <= 0
                    ) {
                        ViewUtils.showFragmentToast(
                            this,
                            "Amount should not be 0 or blank"
                        )
                    } else if (TextUtils.isEmpty(
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()
                        ) || !isValidPrice(
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()
                        )
                    ) {
                        ViewUtils.showFragmentToast(
                            this,
                            "Invalid amount"
                        )
                    } else if (TextUtils.isEmpty(
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
                        ) || !isValidQuantity(
                            requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
                        )
                    ) {
                        ViewUtils.showFragmentToast(
                            this,
                            "Invalid quantity"
                        )
                    }
                }

            }
        }
    }

    private fun isValidPrice(toString: String): Boolean {
        return toString.toDouble() <= 9999999
    }

    /**
     * The bound is inclusive, and like isValidPrice it throws on text that does not parse.
     */
    private fun isValidQuantity(toString: String): Boolean {
        return toString.toDouble() <= 990000000
    }


    /**
     * make receives the stock code from fetchLivePrice and goes into tickerId; the exchange text
     * goes into exchangeCode.
     */
    private fun buildLivePriceRequest(make: String, exchange: String): StockLivePriceRequest {
        val stockLivePriceRequest = StockLivePriceRequest()
        stockLivePriceRequest.tickerId = make
        stockLivePriceRequest.exchangeCode = exchange
        return stockLivePriceRequest
    }
}
