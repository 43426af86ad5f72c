/*
 * Shows the result sheet for one EMI calculation: it fills its text views from the EmiModel given
 * to create and offers an Invest button. create must supply the model before the view is built,
 * since onViewCreated reads it once; without it, every field is the empty default. Pressing Invest
 * calls the listener twice, onMessageSelected with "Invest" and then onSheetShown with this sheet,
 * so the caller decides what happens next. The listener is cleared in onDetach.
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
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.NumberFormatUtils

class EmiTotalDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null
    /**
     * Starts as an empty model so the view code never meets null, and create replaces it.
     */
    private var emiModel = EmiModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme applies to the dialog that is built afterwards.
        setStyle(
            STYLE_NORMAL,
            R.style.GenieManifestoBottomDialogTheme
        )
        // Recolours the host activity's status bar, not just this sheet.
        requireActivity().getWindow().setStatusBarColor(
            ContextCompat.getColor(
                requireActivity(),
                android.R.color.white
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emitotal, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Any formatting failure is swallowed so the sheet still shows and the Invest button below
        // is still wired. Fields after the failing one keep their layout text.
        try {
            view.findViewById<AppCompatTextView>(R.id.text_laon_required_number).text =
                NumberFormatUtils.formatRupeeWhole(emiModel.loanAmount)
            // Tenure is shown exactly as typed, without formatting.
            view.findViewById<AppCompatTextView>(R.id.text_years_number).text = emiModel.tenure
            // A percent sign is appended to a rate that the calculator already passed through the
            // rupee formatter.
            view.findViewById<AppCompatTextView>(R.id.txt_interest_rate_amount).text =
                emiModel.interestRate.plus(" %")
            view.findViewById<AppCompatTextView>(R.id.text_emi_number).text =
                NumberFormatUtils.formatRupeeWhole(emiModel.monthlyEmi)
            view.findViewById<AppCompatTextView>(R.id.text_interest_rate).text =
                NumberFormatUtils.formatRupeeWhole(emiModel.totalPayable)
            (view.findViewById(R.id.text_interest_rate_number) as AppCompatTextView).text =
                NumberFormatUtils.formatRupeeWhole(emiModel.totalInterest)
            view.findViewById<AppCompatTextView>(R.id.text_interest_rate_number).text =
                NumberFormatUtils.formatRupeeWhole(emiModel.totalInterest)
        } catch (ex: Exception) {

        }


        // The order matters to the calculator's link: onMessageSelected reports the calculator to
        // its caller before onSheetShown closes this sheet.
        view.findViewById<AppCompatButton>(R.id.btn_invest).setOnClickListener {
            listener?.onMessageSelected("Invest")
            listener?.onSheetShown(this@EmiTotalDialog)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    companion object {


        /**
         * Both fields are set on the new instance before it is shown, so onViewCreated sees them.
         */
        fun create(
            listener: MessageDialogListener, model: EmiModel
        ): EmiTotalDialog {
            val fragment = EmiTotalDialog()
            fragment.listener = listener
            fragment.emiModel = model
            return fragment
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }

}
