/*
 * Shows the payment confirmation layout as a bottom sheet and reports a tap back to the host
 * through a MessageDialogListener. The host must build the sheet with newInstance, since that is
 * the only place the listener is set. onViewCreated then installs a show listener that opens the
 * sheet at its full measured height, and registers the sheet as the click handler. The listener
 * reference lives until onDetach clears it, and onClick checks it for null, so a detached sheet,
 * or one created without newInstance, ignores taps.
 */
package com.quarilia.presentation.view.orowealth_mf.f

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.MessageDialogListener

class PaymentConfirmSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: MessageDialogListener? = null

    companion object {

        /**
         * Creates this sheet with the given listener
         */
        fun newInstance(listener: MessageDialogListener): PaymentConfirmSheet {
            val dialog = PaymentConfirmSheet()
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * Resizes the bottom sheet to its full height once the dialog is shown
     */
    private class ConfirmSheetShowListener : DialogInterface.OnShowListener {

        /**
         * Setting the peek height to the sheet's current height makes the collapsed state show the
         * whole sheet; the layout request on the coordinator's parent makes the new peek height
         * take effect.
         */
        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as BottomSheetDialog

            // find the sheet and get a handle on it
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws if the dialog holds no view with id R.id.design_bottom_sheet.
            val parentLayout = bottomSheet!!.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.setPeekHeight(bottomSheet.height)
            parentLayout.parent.requestLayout()
        }
    }

    /**
     * Used to attach the [ConfirmSheetShowListener] listener to the bottom sheet dialog
     */
    private fun attachShowListener() {
        // getDialog is non-null here only while the fragment is shown as a dialog; otherwise the
        // !! throws.
        this.getDialog()!!.setOnShowListener(ConfirmSheetShowListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is already in place when the dialog is built later in the
        // fragment lifecycle.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.orowealth_mf_payment_confirmation, container, false)
    }

    override fun onDetach() {
        // Cleared before the base call so the sheet keeps no reference to the host once detached.
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachShowListener()

        val btnKycComplete = view.findViewById<AppCompatButton>(ViewIds.confirmPaymentButton)
        btnKycComplete.setOnClickListener(this)
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(v: View?) {
        if (v != null) {

            val id = v.id
            // Only a view with id R.id.btn_kyc_register is forwarded; a click from any other view
            // is ignored.
            if (id == R.id.btn_kyc_register) {
                val currentListener = listener
                if (currentListener != null) {
                    // The message string is sent first, then the sheet itself is passed to
                    // onSheetShown, so the host receives both in that order.
                    currentListener.onMessageSelected("confirm_payment")
                    currentListener.onSheetShown(this)
                }
            }

        }
    }

}
