/*
 * Shows the payment success layout as a bottom sheet whose only wired control is
 * R.id.btn_continue, and reports a tap on it to an ObjectDialogListener. newInstance is the only
 * place the listener is set, so the host must create the sheet through it. In onViewCreated the
 * sheet installs a show listener that raises the peek height to the full sheet height, then
 * registers itself as the button's click handler. onDetach drops the listener, and onClick skips
 * the callback while it is null.
 */
package com.quarilia.presentation.view.orowealth_mf.f

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener

class PaymentSuccessSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: ObjectDialogListener? = null

    companion object {

        /**
         * Creates this sheet with the given listener
         */
        fun newInstance(listener: ObjectDialogListener): PaymentSuccessSheet {
            val dialog = PaymentSuccessSheet()
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * Resizes the bottom sheet to its full height once the dialog is shown
     */
    private class SuccessSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as BottomSheetDialog

            // find the sheet and get a handle on it
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! fails if the dialog has no R.id.design_bottom_sheet view.
            val parentLayout = bottomSheet!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // With the peek height equal to the measured sheet height, even the collapsed sheet
            // shows all of its content; requestLayout on the coordinator's parent applies the
            // change.
            behaviour.setPeekHeight(bottomSheet.height)
            parentLayout.parent.requestLayout()
        }
    }

    /**
     * Used to attach the [SuccessSheetShowListener] listener to the bottom sheet dialog
     */
    private fun attachShowListener() {
        // As in onViewCreated's call order, getDialog must already exist here, or the !! throws.
        this.getDialog()!!.setOnShowListener(SuccessSheetShowListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the bottom sheet theme is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_confirmation_success, container, false)
    }

    override fun onDetach() {
        // Dropped before the base call so no host reference outlives the attachment; later clicks
        // then do nothing.
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachShowListener()
        view.findViewById<View>(R.id.btn_continue).setOnClickListener(this)


    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(v: View?) {
        if (v != null) {

            val id = v.id
            if (id == R.id.btn_continue) {
                val currentListener = listener
                if (currentListener != null) {
                    // Sends the value 1 with the key pay_failed, then hands the sheet itself to
                    // onSheetShown, in that order.
                    currentListener.onObjectSelected(1, "pay_failed")
                    currentListener.onSheetShown(this)
                }
            }

        }
    }

}
