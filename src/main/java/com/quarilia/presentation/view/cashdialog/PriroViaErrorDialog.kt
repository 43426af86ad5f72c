/*
 * Shows a bottom sheet whose text is picked from a code string given at creation. newInstance puts
 * the listener and the code into plain fields. onCreate applies the sheet theme, and onCreateView
 * inflates the layout. onViewCreated then attaches a show listener that opens the sheet to its
 * full height, and it writes the text. When the sheet is dismissed, the listener's onSheetShown
 * receives the fragment. onDetach clears the listener, so a later dismiss reports nothing.
 */
package com.quarilia.presentation.view.cashdialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import org.koin.android.ext.android.inject

class PriroViaErrorDialog : BottomSheetDialogFragment(),View.OnClickListener {

    private val viewModel by inject<ActivityNavigator>()
    private var listener : MessageDialogListener? = null
    /**
     * An empty string leaves the layout's own text in place, because showErrorMessage skips the
     * lookup when the message is empty. The system rebuilds a sheet with the no-argument
     * constructor, so a rebuilt sheet always has this empty value.
     */
    private var message : String = ""


    companion object {

        /**
         * The private extension setters run on the new instance inside apply, so the instance is
         * fully set before it is returned.
         */
        fun newInstance(listener: MessageDialogListener, message: String) : PriroViaErrorDialog {
            return PriroViaErrorDialog().apply {
                setListener(listener)
                setMessage(message)
            }
        }

        private fun PriroViaErrorDialog.setListener(listener: MessageDialogListener) {
            this.listener = listener
        }

        private fun PriroViaErrorDialog.setMessage(message: String) {
            this.message = message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, and onCreate runs
        // before that happens.
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_small_case_error, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call needs the dialog object, which DialogFragment creates before the view, so
        // dialog is not null here.
        attachShowListener()
        showErrorMessage()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonPrimary -> {

            }

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null listener, once cleared by onDetach, is skipped by the safe call.
        listener?.onSheetShown(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //Once shown, set the sheet's peek height to its full height
    private fun attachShowListener() {
        val dialog = this.dialog
        // One shared listener serves every sheet, because onShow holds no state and reads
        // everything from the dialog it is given.
        dialog!!.setOnShowListener(BottomSheetShowListener.instance)
    }

    private class BottomSheetShowListener private constructor() :
        DialogInterface.OnShowListener {

        /**
         * Material places the sheet's content in the design_bottom_sheet frame inside a
         * CoordinatorLayout. Setting the peek height to the frame's measured height makes the
         * collapsed state show everything. For example, a 600px sheet peeks 600px. requestLayout
         * on the coordinator's parent then applies the change.
         */
        override fun onShow(di: DialogInterface?) {
            var bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            val coordinator = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = bottomSheet.height
            coordinator.parent.requestLayout()
        }

        companion object {
            val instance = BottomSheetShowListener()
        }
    }

    private fun showErrorMessage() {

        // Known codes map to fixed texts. For example, "market_closed" becomes "Oops! Market is
        // closed", and any other non-empty code, such as "timeout", gets the generic retry text.
        if(!TextUtils.isEmpty(message)) {
            if(message == "user_cancelled") requireView().findViewById<AppCompatTextView>(ViewIds.MESSAGE_ERROR_SMALL_CASE).text = "Transaction Cancelled"
            else if(message == "transaction_expired") requireView().findViewById<AppCompatTextView>(ViewIds.MESSAGE_ERROR_SMALL_CASE).text = "Transaction Session Expired. Please try again."
            else if(message == "market_closed") requireView().findViewById<AppCompatTextView>(ViewIds.MESSAGE_ERROR_SMALL_CASE).text = "Oops! Market is closed"
            else  requireView().findViewById<AppCompatTextView>(ViewIds.MESSAGE_ERROR_SMALL_CASE).text = "Something went wrong. Please try again."

        }

    }
}
