/*
 * Shows SIP results in a bottom sheet and passes the Invest choice back to a listener. newInstance
 * stores the listener and a SipModel filled by the calculator. onViewCreated formats six of its
 * fields into text views, and the Invest button calls onMessageSelected with "Invest", then
 * onSheetShown with this sheet. onDetach clears the listener, so taps after detaching call
 * nothing.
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
import com.quarilia.presentation.view.utils.NumberFormatUtils

class SipTotalDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * An empty default is used when the sheet is built without newInstance, so the fields render
     * from empty strings.
     */
    private var sipModel : SipModel = SipModel()

    /// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ override


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also sets the host activity's status bar color, as the calculator does.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sip_total, container, false)
    }


    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception while formatting or filling is swallowed, leaving that field and all later
        // ones with their layout text.
        try {
            requireView().findViewById<AppCompatTextView>(ViewIds.text_invest_amount_value).setText(NumberFormatUtils.formatRupeeWhole(sipModel.monthlyInvestment))
            // Duration is shown unformatted with a years suffix.
            requireView().findViewById<AppCompatTextView>(ViewIds.text_invest_duration_value).setText(sipModel.duration + " years")
            // interestRate already went through formatRupeesOrZero in the calculator and is
            // formatted again here.
            requireView().findViewById<AppCompatTextView>(ViewIds.txt_rate_of_returns_value).setText(NumberFormatUtils.formatRupeesOrZero(sipModel.interestRate) + " %")
            requireView().findViewById<AppCompatTextView>(ViewIds.text_target_amount_value).setText(NumberFormatUtils.formatRupeeWhole(sipModel.targetAmount))
            requireView().findViewById<AppCompatTextView>(ViewIds.text_total_earning_value).setText(NumberFormatUtils.formatRupeeWhole(sipModel.totalEarning))
            // totalInvested holds Double text such as 12000.0, unlike the whole-number fields
            // above.
            requireView().findViewById<AppCompatTextView>(ViewIds.txt_investment_amount_value).setText(NumberFormatUtils.formatRupeeWhole(sipModel.totalInvested))


        } catch (ignored: Exception) {
            // ignore crash
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btn_invest).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {

                // Message first, then onSheetShown; with the calculator's listener, the second
                // call dismisses this sheet.
                listener?.onMessageSelected("Invest")
                listener?.onSheetShown(this@SipTotalDialog)


            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }


    /**
     * Only delegates to the superclass; the annotation suppresses the restricted-API lint warning
     * on this override.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }


    private var listener: MessageDialogListener? = null

    /**
     * Creates a new instance of this dialog with the given listener and SIP result
     */
    companion object Instance {
        /**
         * Stores both values directly on the instance rather than in fragment arguments.
         */
        fun newInstance(listener: MessageDialogListener, sipModel: SipModel): SipTotalDialog {
            val bottomSheetFragment = SipTotalDialog()
            bottomSheetFragment.listener = listener
            bottomSheetFragment.sipModel = sipModel
            return bottomSheetFragment
        }
    }


}
