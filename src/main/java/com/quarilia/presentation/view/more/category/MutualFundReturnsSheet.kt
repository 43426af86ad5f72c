/*
 * Shows a bottom sheet that sums up a mutual fund return: the scheme name, a rupee returns total,
 * and a start and end date with an amount for each, taken from an EmiReport. The Factory builds
 * the sheet and writes the listener, amount, report and fund straight into fields. onViewCreated
 * then copies those fields into the inflated layout, and the invest button passes the choice back
 * to the listener. The fields must be set before the sheet is shown, and onDetach clears the
 * listener so that no later click reaches it.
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
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils

class MutualFundReturnsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null
    /**
     * The Factory fills these fields. A sheet rebuilt by the system starts from these defaults:
     * 0.0, an empty EmiReport and an empty MutualFundSearchModel.
     */
    var returnsAmount = 0.0
    var calcModel = EmiReport()
    var searchedFund= MutualFundSearchModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the theme to apply. The
        // status bar change below is made on the host activity's window, and nothing in this class
        // sets it back when the sheet closes.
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
        return inflater.inflate(R.layout.fragment_return_mutualfundtotal, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, fund or returns, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.text_enterprise_name).text= searchedFund.schemeName
        // The Double goes through toString before formatting, so 2500.5 is passed as "2500.5".
        // Values of ten million or more arrive in exponent form; for example, 12345678.0 is passed
        // as "1.2345678E7".
        requireView().findViewById<AppCompatTextView>(ViewIds.text_given_returns_number).text= getString(R.string.rupeeSymbol)+NumberFormatUtils.formatRupeesOrZero(returnsAmount.toString())

        requireView().findViewById<AppCompatTextView>(ViewIds.text_from_returns_total).text= DateFormatUtils.formatDateOnlyToSlash(calcModel.primary?.title)
        requireView().findViewById<AppCompatTextView>(ViewIds.text_to_returns_total).text= DateFormatUtils.formatDateOnlyToSlash(calcModel.secondary?.title)
        // When primary or secondary is null, the safe call yields null, and its toString gives the
        // text "null", which is what the formatter then receives.
        requireView().findViewById<AppCompatTextView>(ViewIds.text_returns_estimate_from_1).text= NumberFormatUtils.formatRupeesOrZero(calcModel.primary?.amount.toString())
        requireView().findViewById<AppCompatTextView>(ViewIds.text_returns_estimate_to_1).text= NumberFormatUtils.formatRupeesOrZero(calcModel.secondary?.amount.toString())

        /* button click --------*/
        requireView().findViewById<AppCompatButton>(ViewIds.btn_investnow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_investnow -> {
                // The listener gets the "Invest" message first and then the sheet itself; clicks
                // from any other view id fall through the when and do nothing.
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
         * The values are set as fields right after construction, not through arguments, so a
         * sheet built any other way closes.
         */
        fun newInstance(
            listener: MessageDialogListener, returnsAmount: Double,
            mfCalcModel: EmiReport, searchedMF: MutualFundSearchModel
        ) = MutualFundReturnsSheet().apply {
            this.listener = listener
            this.returnsAmount = returnsAmount
            this.calcModel = mfCalcModel
            this.searchedFund = searchedMF
        }
    }

}
