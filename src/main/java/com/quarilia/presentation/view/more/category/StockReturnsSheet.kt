/*
 * Shows a bottom sheet with a return summary: a rupee SIP amount, the title of a SipSummary, and a
 * start and end label with an amount for each of its two entries. The Factory sets the listener,
 * the amount and the summary as fields, onViewCreated copies them into the layout, and the invest
 * button reports back to the listener. This sheet does not check the listener, so a sheet rebuilt
 * by the system shows whatever a default SipSummary holds, and its button calls no listener.
 */
package com.quarilia.presentation.view.more.category

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

class StockReturnsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null
    /**
     * The Factory sets these fields; if the sheet is recreated without it, the views show these
     * defaults.
     */
    var sipAmount= 0.0
    var calcModel= SipSummary()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme
        )

        /* To set the Status Bar white */
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_return_stock_total, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // sipAmount is first turned into text with Double.toString, so 5000.0 reaches the
        // formatter as "5000.0".
        requireView().findViewById<AppCompatTextView>(ViewIds.text_given_returns_number).text=
            getString(R.string.rupeeSymbol)+NumberFormatUtils.formatRupeesOrZero(sipAmount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_from_returns_total).text=
            DateFormatUtils.formatDateOnlyToSlash(calcModel.primaryEntry?.label)
        // A null primaryEntry or secondaryEntry makes the label null and the amount text "null"
        // before they reach the formatters.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_returns_estimate_from_1).text=
            NumberFormatUtils.formatRupeesOrZero(calcModel.primaryEntry?.amount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_to_returns_total).text=
            DateFormatUtils.formatDateOnlyToSlash(calcModel.secondaryEntry?.label)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_returns_estimate_to_1).text=
            NumberFormatUtils.formatRupeesOrZero(calcModel.secondaryEntry?.amount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_enterprise_name).text=calcModel.title

        /* button click --------*/
        requireView().findViewById<AppCompatButton>(ViewIds.btn_investnow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends "Invest" and then the sheet to the listener, in that order; once onDetach has
            // cleared the listener, the tap does nothing.
            R.id.btn_investnow -> {
                listener?.onMessageSelected("Invest")
                listener?.onSheetShown(this)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }

    companion object Factory {
        /**
         * No arguments bundle is used: the values live only in fields, so they are lost if the
         * fragment is recreated.
         */
        fun newInstance(
            listener: MessageDialogListener, sipAmount: Double,
            sipCalcModel: SipSummary
        ) = StockReturnsSheet().apply {
            this.listener = listener
            this.sipAmount = sipAmount
            this.calcModel = sipCalcModel
        }
    }

}
