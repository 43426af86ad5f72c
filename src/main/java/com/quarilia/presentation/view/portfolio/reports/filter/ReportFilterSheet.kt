/*
 * Shows a bottom sheet where the user narrows a report by date range and by pairs of on/off
 * switches, then hands the result to an ObjectDialogListener. The factory stores the caller's
 * current values in fields. onViewCreated sends all clicks to onClick and, by mode code, runs one
 * prefill method that ticks switches and highlights labels, then shows only that report's sections
 * and apply button. Each apply button reads its switches back, turns each pair into a filter
 * string plus an "all" flag, and sends a LedgerFilter, ProfitLossFilter or TransactionFilter.
 * Reset clears switches, dates and cached values.
 */
package com.quarilia.presentation.view.portfolio.reports.filter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as its own click listener: onViewCreated registers this instance on every section header,
 * both date values, the three apply buttons and the reset text, and onClick dispatches by view id.
 */
class ReportFilterSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Report mode code set by newInstance. onViewCreated handles 44, 22 and 33. Any other value,
     * including the default -1, runs no prefill and changes no visibility, so the layout stays as
     * inflated.
     */
    private var filterMode = -1
    /**
     * Start date as an epoch-millisecond string when it parses, otherwise whatever isoToMillis
     * fell back to. The end-date picker reads it with toLongOrNull to set its minimum date, so a
     * non-numeric value gives no minimum.
     */
    private var fromDateMillis: String = ""
    private var toDateMillis: String? = null
    /**
     * These are the dates sent to the listener on apply, in year-month-day order with dashes. They
     * are copied from fromDate and toDate during prefill or built by the pickers, and they stay
     * empty until one of those sets them.
     */
    private var fromDateIso: String = ""
    private var toDateIso: String = ""
    /**
     * Outgoing filter strings. Each apply button recomputes the ones it sends from the switch
     * states, so values left here by prefill or reset are overwritten before sending.
     */
    private var pnlFilter: String = ""
    private var debitCreditFilter: String = ""
    private var stockFilter: String = ""
    private var buySellFilter: String = ""
    /**
     * Each flag is true only when both switches of its pair were ticked at apply. With neither
     * ticked the string is still "All" but the flag is false, which separates both-selected from
     * nothing-selected.
     */
    private var pnlAll: Boolean = false
    private var debitCreditAll: Boolean = false
    private var stockAll: Boolean = false
    private var buySellAll: Boolean = false

    /**
     * Caller's starting values, written by newInstance and read only by the prefill methods. Dates
     * are expected as year-month-day with dashes, since isoToMillis parses that pattern and
     * DateFormatUtils reorders them for display.
     */
    var fromDate: String = ""
    var toDate: String = ""
    var gainLossInput: String = ""
    var debitCreditInput: String = ""
    var buySellInput: String = ""
    var stockInput: String = ""
    /**
     * Each flag gates an "All" input. When it is false, an input containing "All" ticks no switch
     * and highlights nothing, though the matching filter string is still stored.
     */
    var stockAllFlag: Boolean = false
    var gainLossAllFlag: Boolean = false
    var debitCreditAllFlag: Boolean = false
    var buySellAllFlag: Boolean = false

    /**
     * Readable choice derived from the switches. The apply handlers set it first, then map it to
     * the outgoing filter string with contains checks.
     */
    private var selectedPnl: String = ""
    private var selectedStock: String = ""
    private var selectedDebitCredit: String = ""
    private var selectedBuySell: String = ""

    /**
     * Set only through newInstance. Every call on it is null-safe, so a sheet without a listener
     * applies filters without reporting them anywhere.
     */
    private var listener: ObjectDialogListener? = null

    companion object Factory {
        /**
         * Builds the sheet by assigning fields directly, not through an arguments Bundle, so a
         * sheet that the framework recreates comes back with defaults: no listener and mode -1.
         * Parameters map by position: initialTransactionType feeds debitCreditInput, and the four
         * booleans feed the stock, gain-loss, debit-credit and buy-sell all-flags in that order.
         */
        fun newInstance(
            reporttype: Int,
            listener: ObjectDialogListener,
            initialFrom: String,
            initialTo: String,
            initialGainLoss: String,
            initialTransactionType: String,
            initialBuySell: String,
            initialStockMF: String,
            initialShowDetails: Boolean,
            initialShowTotals: Boolean,
            initialShowOpening: Boolean,
            initialShowLedgerName: Boolean
        ): ReportFilterSheet {
            val dialog = ReportFilterSheet()
            dialog.listener = listener
            dialog.filterMode = reporttype
            dialog.fromDate = initialFrom
            dialog.toDate = initialTo
            dialog.gainLossInput = initialGainLoss
            dialog.debitCreditInput = initialTransactionType
            dialog.buySellInput = initialBuySell
            dialog.stockInput = initialStockMF
            dialog.stockAllFlag = initialShowDetails
            dialog.gainLossAllFlag = initialShowTotals
            dialog.debitCreditAllFlag = initialShowOpening
            dialog.buySellAllFlag=initialShowLedgerName
            return dialog
        }
    }

    /**
     * Restores the unhighlighted look on up to five labels: the montserrat_bold color resource and
     * the regular font. Every parameter gets identical styling, so the order in which a caller
     * passes labels has no effect. Null labels are skipped.
     */
    private fun styleLabels(
        lblStock: AppCompatTextView?,
        lblPnl: AppCompatTextView?,
        lblTransaction: AppCompatTextView?,
        lblBuySell: AppCompatTextView?,
        lblDebitCredit: AppCompatTextView?
    ) {
        lblStock?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.montserrat_bold
            )
        )
        lblPnl?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.montserrat_bold
            )
        )
        lblTransaction?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.montserrat_bold
            )
        )
        lblBuySell?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.montserrat_bold
            )
        )
        lblDebitCredit?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.montserrat_bold
            )
        )

        // Loaded once and shared by all five labels.
        val font = ResourcesCompat.getFont(
            requireContext(),
             R.font.montserrat_regular
        )

        lblStock?.typeface = font
        lblPnl?.typeface = font
        lblTransaction?.typeface = font
        lblBuySell?.typeface = font
        lblDebitCredit?.typeface = font

    }

    /**
     * Turns a year-month-day string into epoch milliseconds, as a string, for local midnight in
     * the device's default time zone. On a parse exception or a null result it returns the input
     * unchanged, so the result is non-empty whenever the input is. For input "abc" the parse
     * throws and "abc" comes back, which the end picker later cannot read as a number.
     */
    private fun isoToMillis(iso: String): String =
        runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(iso)?.time?.toString() }
            .getOrNull() ?: iso

    /**
     * Prefill for the ledger report. It needs the view, so it runs only from onViewCreated. The
     * date block runs only when both dates are given; a single date is ignored and both values
     * stay blank.
     */
    private fun applyDateFilters() {
        if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
            fromDateMillis = isoToMillis(fromDate)
            fromDateIso = fromDate
            toDateIso = toDate

            // Always true here, because isoToMillis never returns empty for a non-empty fromDate.
            if (fromDateMillis.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_from_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(fromDate)
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_date))
                }
            }


            // Already known to be non-empty from the outer check, so the end value is always shown
            // together with the start.
            if (toDate.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_to_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(toDate)
                }
            }


        }
        // Checks run in the order Debit, Credit, All and use case-sensitive contains, so an input
        // holding both words ticks only the debit switch. lbl_debit is the one label highlighted
        // for the whole pair, including the credit branch.
        if (debitCreditInput.isNotEmpty()) {
            selectedDebitCredit = debitCreditInput
            debitCreditFilter = selectedDebitCredit
            if (debitCreditFilter.contains("Debit")) requireView().findViewById<SwitchCompat>(R.id.switch_debit)
                .apply {
                    isChecked = true
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_debit))
                }
            else if (debitCreditFilter.contains("Credit")) requireView().findViewById<SwitchCompat>(R.id.switch_credit)
                .apply {
                    isChecked = true
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_debit))
                }
            else if (debitCreditFilter.contains("All") && debitCreditAllFlag) {
                highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_debit))
                requireView().findViewById<SwitchCompat>(R.id.switch_debit).isChecked = true
                requireView().findViewById<SwitchCompat>(R.id.switch_credit).isChecked = true
            }
        }
    }

    /**
     * Prefill for the profit and loss report. It handles dates the same way as the ledger prefill,
     * then does the instrument-type pair and the gain/loss pair.
     */
    private fun applyPnlFilters() {
        if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
            fromDateMillis = isoToMillis(fromDate)
            fromDateIso = fromDate
            toDateIso = toDate

            if (fromDateMillis.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_from_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(fromDate)
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_date))
                }
            }

            if (toDate.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_to_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(toDate)
                }
            }
        }
        // Matching is case-sensitive and ordered: "equity" first, then "mf", then "All" gated by
        // stockAllFlag. selectedStock gets a display label here, but the apply button recomputes
        // it from the switches.
        if (stockInput.isNotEmpty()) {
            when {
                stockInput.contains("equity") -> {
                    selectedStock = "Stocks"
                    requireView().findViewById<SwitchCompat>(R.id.switch_stocks).isChecked = true

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                }

                stockInput.contains("mf") -> {
                    selectedStock = "Mutual Funds"
                    requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds).isChecked = true

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                }

                // With stockAllFlag false an "All" input matches no branch, so neither switch is
                // ticked.
                stockInput.contains("All") && stockAllFlag -> {
                    selectedStock = "All"

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                    requireView().findViewById<SwitchCompat>(R.id.switch_stocks).isChecked = true
                    requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds).isChecked = true
                }
            }
            // Stored as given even when no branch matched. For example, "Equity" with a capital
            // letter ticks nothing but still becomes stockFilter.
            stockFilter = stockInput

        }

        // Unlike the contains checks elsewhere, this when matches the whole string, so "Gain"
        // ticks the gain switch but "gain" or "Gains" ticks nothing.
        if (gainLossInput.isNotEmpty()) {
            selectedPnl = gainLossInput
            pnlFilter = selectedPnl
            when (selectedPnl) {
                "All" -> if (gainLossAllFlag) {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_gain_loss))
                    requireView().findViewById<SwitchCompat>(R.id.switch_loss).isChecked = true
                    requireView().findViewById<SwitchCompat>(R.id.switch_gain).isChecked = true
                }

                "Gain" -> {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_gain_loss))
                    requireView().findViewById<SwitchCompat>(R.id.switch_gain).isChecked = true
                }

                "Loss" -> {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_gain_loss))
                    requireView().findViewById<SwitchCompat>(R.id.switch_loss).isChecked = true
                }
            }
        }
    }

    /**
     * Prefill for the transaction report. Dates are handled as in the other prefills, then the
     * buy/sell pair, then the same instrument-type mapping as the profit and loss prefill.
     */
    private fun applyTransactionFilters() {
        if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
            fromDateMillis = isoToMillis(fromDate)
            fromDateIso = fromDate
            toDateIso = toDate

            if (fromDateMillis.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_from_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(fromDate)
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_date))
                }
            }


            if (toDate.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.text_to_value).apply {
                    ViewUtils.makeViewsVisible(this)
                    text = DateFormatUtils.reorderDateWithSlashes(toDate)
                }
            }

        }
        if (buySellInput.isNotEmpty()) {
            selectedBuySell = buySellInput
            buySellFilter = selectedBuySell
            // "Buy" is tested before "Sell", so an input containing both words ticks only the buy
            // switch.
            if (buySellFilter.contains("Buy")) {
                requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell).apply {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell))
                    requireView().findViewById<SwitchCompat>(R.id.switch_buy).isChecked = true
                }

            } else if (buySellFilter.contains("Sell")) {
                requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell).apply {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell))
                    requireView().findViewById<SwitchCompat>(R.id.switch_sell).isChecked = true
                }
            } else if (buySellFilter.contains("All") && buySellAllFlag) {
                requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell).apply {
                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_buy_sell))
                    requireView().findViewById<SwitchCompat>(R.id.switch_buy).isChecked = true
                    requireView().findViewById<SwitchCompat>(R.id.switch_sell).isChecked = true
                }
            }
        }

        // Same mapping as in applyPnlFilters. Change both together, or the two reports will
        // prefill the same input differently.
        if (stockInput.isNotEmpty()) {
            when {
                stockInput.contains("equity") -> {
                    selectedStock = "Stocks"
                    requireView().findViewById<SwitchCompat>(R.id.switch_stocks).isChecked = true

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                }

                stockInput.contains("mf") -> {
                    selectedStock = "Mutual Funds"
                    requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds).isChecked = true

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                }

                stockInput.contains("All") && stockAllFlag -> {
                    selectedStock = "All"

                    highlightLabel(requireView().findViewById<AppCompatTextView>(R.id.lbl_stock))
                    requireView().findViewById<SwitchCompat>(R.id.switch_stocks).isChecked = true
                    requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds).isChecked = true
                }
            }
            stockFilter = stockInput

        }
    }

    /**
     * Marks a label as holding an active filter with the colorViewAll color and the semibold font.
     * styleLabels undoes this and is called from reset. A null label is skipped.
     */
    private fun highlightLabel(lbl: AppCompatTextView?) {
        lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorViewAll))
        val viewAllFont =
            androidx.core.content.res.ResourcesCompat.getFont(
                requireContext(),
                com.quarilia.R.font.montserrat_semibold
            )
        lbl?.typeface = viewAllFont
    }


    /**
     * The style has to be set here, before the dialog is created, for the bottom sheet theme to
     * take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_report_filter, container, false)
    }

    /**
     * Runs after inflation, so requireView succeeds in every call here and in the prefill methods
     * started from here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup expects the id to exist in this layout. A missing view gives null from
        // findViewById, and the setOnClickListener call on it throws.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_date).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_type).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_pnl)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_transaction)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_ledger)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_reset_filter)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_from_value).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.text_to_value).setOnClickListener(this)

        // In each of these three modes, one apply button is shown and the other two are hidden, so
        // only one apply path can be reached per mode.
        when (filterMode) {
            // transaction report
            44 -> {
                applyTransactionFilters()
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_transaction)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<View>(R.id.view_debit_credit),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit),
                    requireView().findViewById<View>(R.id.view_gain_loss),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_pnl),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_ledger)
                )
            }

            // profit & loss report
            22 -> {
                applyPnlFilters()
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type),
                    requireView().findViewById<View>(R.id.view_type),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_pnl)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<View>(R.id.view_gain_loss),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit),
                    requireView().findViewById<View>(R.id.view_debit_credit),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_ledger),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_transaction)
                )
            }

            // ledger report
            33 -> {
                applyDateFilters()
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_ledger)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type),
                    requireView().findViewById<View>(R.id.view_type),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss),
                    requireView().findViewById<View>(R.id.view_gain_loss),
                    requireView().findViewById<View>(R.id.view_debit_credit),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_transaction),
                    requireView().findViewById<AppCompatButton>(R.id.btn_apply_filter_pnl)
                )
            }
        }
    }


    /**
     * Dispatches by id. A null view or an id not listed falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The five headers act as an accordion: each shows its own panel and hides the other
            // four, so after any header click only that panel is visible.
            R.id.ll_date -> {
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_date_view)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell_view)
                )
            }

            R.id.ll_type -> {
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type_view)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_date_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell_view)
                )
            }

            R.id.ll_gain_loss -> {
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss_view)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_date_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell_view)
                )
            }

            R.id.ll_buy_sell -> {
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell_view)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_date_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit_view)
                )
            }
            R.id.ll_debit_credit -> {
                ViewUtils.makeViewsVisible(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_debit_credit_view)
                )
                ViewUtils.makeViewsGone(
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_type_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_date_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_gain_loss_view),
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_buy_sell_view)
                )
            }

            // A start date without an end date blocks apply with a toast. With no dates at all the
            // check passes, and empty fromDateIso and toDateIso are sent. The check reads the
            // displayed text, not the stored fields.
            R.id.btn_apply_filter_ledger -> {

                if (TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_from_value).text.toString()).not()
                    && TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text.toString())
                ) {
                    ViewUtils.showLongToast(
                        this,
                        "Please select end date"
                    )
                    return
                }
                val swDebit = requireView().findViewById<SwitchCompat>(R.id.switch_debit)
                val swCredit = requireView().findViewById<SwitchCompat>(R.id.switch_credit)
                // Worked cases: both switches on gives "All", debit only gives "Debit", and
                // neither gives empty text, which the check below turns into filter "All" with
                // debitCreditAll false.
                selectedDebitCredit = when {
                    swDebit.isChecked && swCredit.isChecked -> "All"
                    swDebit.isChecked -> "Debit"
                    swCredit.isChecked -> "Credit"
                    else -> ""
                }
                when {
                    selectedDebitCredit.contains("Debit") -> {
                        debitCreditFilter = "Debit"
                        debitCreditAll = false
                    }

                    selectedDebitCredit.contains("Credit") -> {
                        debitCreditFilter = "Credit"
                        debitCreditAll = false
                    }

                    selectedDebitCredit.contains("All") -> {
                        debitCreditFilter = "All"
                        debitCreditAll = true
                    }
                }

                if (selectedDebitCredit == "") {
                    debitCreditFilter = "All"
                    debitCreditAll = false
                }


                // All three apply paths pass the constant 1 with a different filter type. No
                // dismiss call is made here; the sheet instance is handed to onSheetShown
                // afterwards.
                listener?.onObjectSelected(
                    1,
                    LedgerFilter(
                        debitCreditFilter,
                        debitCreditAll,
                        fromDateIso,
                        toDateIso
                    )
                )

                listener?.onSheetShown(this)


            }

            R.id.btn_apply_filter_pnl -> {

                // Same end-date guard as the ledger apply.
                if (TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_from_value).text.toString()).not()
                    && TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text.toString())
                ) {
                    ViewUtils.showLongToast(
                        this,
                        "Please select end date"
                    )
                    return
                }
                val swGain = requireView().findViewById<SwitchCompat>(R.id.switch_gain)
                val swLoss = requireView().findViewById<SwitchCompat>(R.id.switch_loss)
                // Both switches on yields "All", which maps to pnlFilter "All" with pnlAll true.
                // No switch yields empty text, which maps to "All" with pnlAll false.
                selectedPnl = when {
                    swGain.isChecked && swLoss.isChecked -> "All"
                    swGain.isChecked -> "Gain"
                    swLoss.isChecked -> "Loss"
                    else -> ""
                }


                val swStocks = requireView().findViewById<SwitchCompat>(R.id.switch_stocks)
                val swMFs = requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds)
                // One stock switch gives "Stock" here rather than the "Stocks" used during
                // prefill. The mapping below uses contains("Stock"), which matches both spellings.
                selectedStock = when {
                    swStocks.isChecked && swMFs.isChecked -> "All"
                    swStocks.isChecked -> "Stock"
                    swMFs.isChecked -> "Mutual Funds"
                    else -> ""
                }

                 when {
                // Loss is tested before Gain. Since selectedPnl is exactly one of four values, the
                // order does not change the result.
                selectedPnl.contains("Loss") -> {
                     pnlFilter = "Loss"
                     pnlAll = false
                 }

                selectedPnl.contains("Gain") -> {
                    pnlFilter = "Gain"
                    pnlAll = false
                }

                selectedPnl.contains("All") -> {
                    pnlFilter = "All"
                    pnlAll = true
                }
            }
                if (selectedPnl == "") {
                    pnlFilter = "All"
                    pnlAll = false
                }
                when {
                    // "All" does not contain "Stock", so both switches on falls through to the
                    // last branch and yields "All" with stockAll true. The stock switch alone
                    // yields "equity", and mutual funds alone yields "mf".
                    selectedStock.contains("Stock") -> {
                        stockFilter = "equity"
                        stockAll = false
                    }

                    selectedStock.contains("Mutual Funds") -> {
                        stockFilter = "mf"
                        stockAll = false
                    }

                    selectedStock.contains("All") -> {
                        stockFilter = "All"
                        stockAll = true
                    }
                }
                if (selectedStock == "") {
                    stockFilter = "All"
                    stockAll = false
                }

                // The date strings are the ones last set by prefill or a picker; they are not read
                // back from the text views.
                listener?.onObjectSelected(
                    1,
                    ProfitLossFilter(stockFilter, fromDateIso, toDateIso, pnlFilter, stockAll, pnlAll)
                )

                listener?.onSheetShown(this)



            }

            // Same guard, then the instrument pair and the buy/sell pair are derived as in the
            // profit and loss apply.
            R.id.btn_apply_filter_transaction -> {
                if (TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_from_value).text.toString()).not()
                    && TextUtils.isEmpty(requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text.toString())
                ) {
                    ViewUtils.showLongToast(
                        this,
                        "Please select end date"
                    )
                    return
                }
                val swStocks = requireView().findViewById<SwitchCompat>(R.id.switch_stocks)
                val swMFs = requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds)
                // Must stay in step with the profit and loss path, since both feed stockFilter
                // with the same codes: "equity", "mf" or "All".
                selectedStock = when {
                    swStocks.isChecked && swMFs.isChecked -> "All"
                    swStocks.isChecked -> "Stock"
                    swMFs.isChecked -> "Mutual Funds"
                    else -> ""
                }

                // Both switches on gives "All", later buySellAll true. None gives empty text,
                // later "All" with buySellAll false.
                val swBuy = requireView().findViewById<SwitchCompat>(R.id.switch_buy)
                val swSell = requireView().findViewById<SwitchCompat>(R.id.switch_sell)
                selectedBuySell = when {
                    swBuy.isChecked && swSell.isChecked -> "All"
                    swBuy.isChecked -> "Buy"
                    swSell.isChecked -> "Sell"
                    else -> ""
                }

                when {
                    selectedStock.contains("Stock") -> {
                        stockFilter = "equity"
                        stockAll = false
                    }

                    selectedStock.contains("Mutual Funds") -> {
                        stockFilter = "mf"
                        stockAll = false
                    }

                    selectedStock.contains("All") -> {
                        stockFilter = "All"
                        stockAll = true
                    }


                }
                if (selectedStock == "") {
                    stockFilter = "All"
                    stockAll = false
                }

                when {
                    selectedBuySell.contains("Buy") -> {
                        buySellFilter = "Buy"
                        buySellAll = false
                    }

                    selectedBuySell.contains("Sell") -> {
                        buySellFilter = "Sell"
                        buySellAll = false
                    }

                    selectedBuySell.contains("All") -> {
                        buySellFilter = "All"
                        buySellAll = true
                    }


                }
                if (selectedBuySell == "") {
                    buySellFilter = "All"
                    buySellAll = false
                }

                // TransactionFilter takes the start date second and the end date fourth, unlike
                // ProfitLossFilter, which takes them second and third.
                listener?.onObjectSelected(
                    1,
                    TransactionFilter(buySellFilter, fromDateIso, stockFilter, toDateIso, stockAll, buySellAll)
                )

                listener?.onSheetShown(this)
            }


            // Picking a start date blanks the displayed end date, so the apply guard asks for a
            // new end date after any change of start.
            R.id.text_from_value -> {
                DatePickerHelper(activity) { helper ->
                    val cal = helper.calendar

                    // The split expects the pattern from getDatePattern to keep day, month and
                    // year separated by slashes. Indices 0, 1 and 2 are read in that order, and
                    // fewer than three parts would throw.
                    val reportDateFormat =
                        SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val reportDate = reportDateFormat.format(cal.time)
                    val reportStartDate = reportDate.split("/")
                    val day = reportStartDate[0]
                    val month = reportStartDate[1]
                    val year = reportStartDate[2]
                    Logger.logInfo("DATE --> $day")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")
                    // Stores the picker's full timestamp, which becomes the minimum date for the
                    // end picker.
                    fromDateMillis = cal.timeInMillis.toString()
                    // Rebuilt as year-month-day with dashes, matching the format isoToMillis
                    // parses and the listener receives.
                    fromDateIso = "$year-$month-$day"
                    requireView().findViewById<AppCompatTextView>(R.id.text_from_value).text =
                        "$day/$month/$year"
                    ViewUtils.makeViewsVisible(
                        requireView().findViewById<AppCompatTextView>(R.id.text_to_value)
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text = ""
                    ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.text_from))
                }.showUpToYesterday()
            }

            R.id.text_to_value -> {
                // Without a numeric start in fromDateMillis the picker opens with no minimum date.
                // Reset empties that field.
                DatePickerHelper(activity) { helper ->
                    val cal = helper.calendar

                    val reportDateFormat =
                        SimpleDateFormat(DatePickerHelper.getDatePattern("dd/MM/yyyy"), Locale.getDefault())
                    val reportDate = reportDateFormat.format(cal.time)
                    val reportStartDate = reportDate.split("/")
                    val day = reportStartDate[0]
                    val month = reportStartDate[1]
                    val year = reportStartDate[2]
                    Logger.logInfo("DATE --> $day")
                    Logger.logInfo("MONTH --> $month")
                    Logger.logInfo("YEAR --> $year")
                    // toDateIso is what the apply buttons send. The displayed text only feeds the
                    // apply guard.
                    toDateMillis = cal.timeInMillis.toString()
                    toDateIso = "$year-$month-$day"
                    requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text =
                        "$day/$month/$year"
                    ViewUtils.makeViewsVisible(
                        requireView().findViewById<AppCompatTextView>(R.id.text_to_value)
                    )
                    ViewUtils.makeViewsVisible(
                        requireView().findViewById<AppCompatTextView>(R.id.text_to)
                    )
                }.let { picker ->
                    fromDateMillis.toLongOrNull()?.let { picker.showWithMinDateUpToYesterday(it) }
                        ?: picker.showUpToYesterday()
                }
            }

            // Clears the UI and cached values without notifying the listener. A filter reaches the
            // caller only through an apply button.
            R.id.text_reset_filter -> {
                requireView().findViewById<AppCompatTextView>(R.id.text_from_value).text = ""
                ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.text_from))

                requireView().findViewById<AppCompatTextView>(R.id.text_to_value).text = ""

                fromDateIso = ""
                toDateIso = ""
                ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(R.id.text_to))

                requireView().findViewById<SwitchCompat>(R.id.switch_mutual_funds).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_stocks).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_loss).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_gain).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_buy).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_sell).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_debit).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.switch_credit).isChecked = false


                // stockFilter and pnlFilter become "All", while the debit/credit and buy/sell
                // strings become empty. Any apply recomputes all of them from the now-unticked
                // switches, which gives "All" with the flag false.
                stockFilter = "All"
                fromDateMillis = ""
                debitCreditFilter = ""
                pnlFilter = "All"
                buySellFilter = ""
                // Only these two all-flags are cleared; debitCreditAllFlag and buySellAllFlag keep
                // their factory values. None of the four is read again after the prefill in
                // onViewCreated.
                stockAllFlag = false
                gainLossAllFlag = false
                selectedPnl=""
                selectedStock=""
                selectedDebitCredit=""
                selectedBuySell=""

                // The labels are passed in an order that differs from the parameter names. Because
                // every parameter gets the same styling, each label still ends up unhighlighted.
                styleLabels(R.id.lbl_date.let { requireView().findViewById(it) },
                    R.id.lbl_stock.let { requireView().findViewById(it) },
                    R.id.lbl_gain_loss.let { requireView().findViewById(it) },
                    R.id.lbl_buy_sell.let { requireView().findViewById(it) },
                    R.id.lbl_debit.let { requireView().findViewById(it) },)
            }


        }
    }

    /**
     * Only delegates to the superclass. No view is kept in a field, since every access goes
     * through requireView().findViewById, so nothing needs releasing here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
