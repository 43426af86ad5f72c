/*
 * Shows a bottom sheet with the outcome of a retirement calculation, held as preformatted strings.
 * When the savings string contains a minus sign, it shows a message to keep the current pattern
 * and hides the amount, instalment and age views; otherwise it shows the needed corpus, the
 * monthly investment and the years to retire. The Factory must set the listener and the strings
 * before the sheet is shown. Once the view is set up, a show listener makes the sheet open at its
 * full measured height, and the calculate button sends the choice back to the listener.
 */
package com.quarilia.presentation.view.more.category

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class RetirementTotalSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null
    var savings = ""
    var monthlyInvest = ""
    var yearsToRetire = ""


    /**
     * Uses dialog!!, so it may run only once the fragment's dialog exists. It is called from
     * onViewCreated, and the dialog is shown later, in onStart, so the listener is registered
     * before the first show.
     */
    private fun configureBottomSheet() {
        dialog!!.setOnShowListener(BottomSheetShowListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme
        )

        /* To set the Status Bar white */
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_retiretotal, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or figures, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        configureBottomSheet()

        // Any exception while these views are filled is caught and dropped, so the button listener
        // below is still attached even if formatting throws.
        try {
            // A sign test on the raw string: "-1200" takes this branch and hides the four amount
            // views, while "1200" goes to the else branch.
            if(savings.contains("-")){
                requireView().findViewById<AppCompatTextView>(ViewIds.text_you_can_save).text =
                    "You can continue your current savings and investment pattern to build your corpus further"
                makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.text_save_amount),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_at_a_monthly_installment),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_montly_investment_number),
                    requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_retirement_age))
            }else{
                requireView().findViewById<AppCompatTextView>(ViewIds.text_you_can_save).text =
                    "You need a corpus of"
                makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.text_save_amount),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_at_a_monthly_installment),
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_montly_investment_number),
                    requireView().findViewById<LinearLayoutCompat>(ViewIds.ll_retirement_age))

                // The monthly and savings strings go through formatRupeeWholeStrict, but
                // yearsToRetire is shown as the plain digits the Factory made from the Int; for
                // example, 25 becomes "25".
                requireView().findViewById<AppCompatTextView>(ViewIds.text_montly_investment_number).text =
                    NumberFormatUtils.formatRupeeWholeStrict(monthlyInvest)
                requireView().findViewById<AppCompatTextView>(ViewIds.text_save_amount).text =
                    NumberFormatUtils.formatRupeeWholeStrict(savings)
                requireView().findViewById<AppCompatTextView>(ViewIds.text_in_order_to_number).text =
                    yearsToRetire
            }

        }catch (e:Exception){
        }

        /* button click --------*/
        requireView().findViewById<AppCompatButton>(ViewIds.btn_calculate).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Forwards "Invest" and then this sheet to the listener, in that order; other view ids
            // are ignored.
            R.id.btn_calculate -> {
                listener?.onMessageSelected("Invest")
                listener?.onSheetShown(this)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }

    /**
     * A stateless singleton shared by every instance, which works because it reads everything from
     * the dialog passed to onShow.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // Expects a BottomSheetDialog that contains the Material design_bottom_sheet frame
            // inside a CoordinatorLayout; the casts and !! throw if either is not so.
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout?
            val params = bottomSheet!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's laid-out height makes the collapsed state as
            // tall as the content, so for a 600 px sheet the peek becomes 600 px and the whole
            // sheet shows at once. The layout request on the coordinator's parent then applies it.
            behaviour.peekHeight = bottomSheet.height
            params.parent.requestLayout()
        }
    }

    companion object Factory {
        /**
         * Takes yearsToRetire as an Int and stores it as a string. Everything is set on fields,
         * not put in the arguments bundle, so a sheet built any other way closes.
         */
        fun newInstance(
            listener: MessageDialogListener,
            monthlyInvest: String,
            savings: String,
            yearsToRetire: Int
        ) =
            RetirementTotalSheet().apply {
                this.listener = listener
                this.monthlyInvest=monthlyInvest
                this.savings = savings
                this.yearsToRetire=yearsToRetire.toString()
            }
    }

}
