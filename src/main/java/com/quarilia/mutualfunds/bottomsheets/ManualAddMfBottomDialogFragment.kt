package com.quarilia.mutualfunds.bottomsheets

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.holding.viewmodel.HoldingDetailsViewModel
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for adding or editing one mutual fund holding of an import: units, NAV and date.
 * The fund's NAV is fetched when adding; an edit prefills the holding passed in. The result goes
 * back through ObjectDialogListener as a new ImportedHolding (type and index 2 = mutual fund).
 */
class ManualAddMfBottomDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        fun create(context: Context, listener: ObjectDialogListener, type: String, fund: ImportedHolding?): ManualAddMfBottomDialogFragment {
            return ManualAddMfBottomDialogFragment().apply {
                this.hostContext = context
                this.listener = listener
                this.type = type
                this.fund = fund
            }
        }
    }

    private var hostContext: Context? = null
    private var listener: ObjectDialogListener? = null
    private var type = ""
    private var fund: ImportedHolding? = ImportedHolding()
    private var nav = "0"
    private var units = "0"

    private val viewModel: HoldingDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manual_add_stock, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Funds have no exchange to choose.
        ViewUtils.makeViewsGone(view.findViewById<View>(ViewIds.layout_exchange_selector))
        view.findViewById<AppCompatTextView>(ViewIds.tv_stock_hedaer_title).text = fund?.name
        view.findViewById<TextView>(ViewIds.ed_transaction_date_picker).text = fund?.date

        if (type == getString(R.string.edit)) {
            view.findViewById<AppCompatTextView>(ViewIds.tv_pfolio_setting).text = "Edit mutual fund"
            view.findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).setText(fund?.quantity)
            view.findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).setText(fund?.price)
        } else {
            view.findViewById<AppCompatTextView>(ViewIds.tv_pfolio_setting).text = "Add mutual fund"
            fetchNav()
        }
        updateTotalAmount()

        view.findViewById<View>(ViewIds.button_cancel_manual_stock).setOnClickListener(this)
        view.findViewById<View>(ViewIds.button_activity_stock).setOnClickListener(this)
        view.findViewById<View>(ViewIds.ed_transaction_date_picker).setOnClickListener(this)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                try {
                    updateTotalAmount()
                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }
            }
        }
        view.findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).addTextChangedListener(watcher)
        view.findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).addTextChangedListener(watcher)
    }

    private fun fetchNav() {
        if (TextUtils.isEmpty(fund?.code)) return
        view?.findViewById<ProgressBar>(ViewIds.pb_live_price)?.visibility = View.VISIBLE
        viewModel.getMutualFundDetails().observe(this) {
            view?.findViewById<ProgressBar>(ViewIds.pb_live_price)?.visibility = View.GONE
            when (it.status) {
                ResourceStatus.SUCCESS -> view?.findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price)
                    ?.setText((it.data?.nav ?: 0.0).toString())
                ResourceStatus.ERROR -> ViewUtils.showFragmentToast(this, it.message)
                else -> {}
            }
        }
        viewModel.loadMutualFundSummary(MFTickerIdRequest(fund?.code))
    }

    // Units times NAV; empty fields count as 0. Values like ".5" get a leading zero first.
    private fun updateTotalAmount() {
        units = requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty).text.toString()
        nav = requireView().findViewById<AppCompatEditText>(ViewIds.ed_stock_qty_price).text.toString()
        if (TextUtils.isEmpty(units)) units = "0"
        if (TextUtils.isEmpty(nav)) nav = "0"
        if (units.startsWith(".")) units = "0$units"
        if (nav.startsWith(".")) nav = "0$nav"
        val total = units.toDouble() * nav.toDouble()
        requireView().findViewById<AppCompatTextView>(ViewIds.text_total_amount).text =
            getString(R.string.rupeeSymbol) + " " + NumberFormatUtils.formatRupeesOrZero(total.toString())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_cancel_manual_stock -> listener?.onSheetShown(this)

            R.id.ed_transaction_date_picker -> {
                DatePickerHelper(activity) { date ->
                    requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker).text =
                        DateFormatUtils.formatDate(date.calendar.time, "dd MMM yyyy")
                }.showWithMaxDate()
            }

            R.id.button_activity_stock -> {
                val total = try {
                    units.toDouble() * nav.toDouble()
                } catch (e: Exception) {
                    0.0
                }
                if (total <= 0) {
                    ViewUtils.showFragmentToast(this, "Amount should not be 0 or blank")
                    return
                }
                // A new holding is built; the one passed in is not changed.
                val holding = ImportedHolding()
                holding.name = fund?.name
                holding.code = fund?.code
                holding.price = nav
                holding.category = nav
                holding.quantity = units
                holding.type = 2
                holding.index = 2
                holding.date = requireView().findViewById<TextView>(ViewIds.ed_transaction_date_picker).text.toString()
                val callback = listener
                callback?.onObjectSelected(0, holding)
                callback?.onSheetShown(this)
            }
        }
    }
}
