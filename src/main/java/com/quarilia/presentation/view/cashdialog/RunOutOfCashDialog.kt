/*
 * Shows the low-cash bottom sheet. Its buttons and colours depend on a flag and on a retry count.
 * newInstance stores the listener, counter and flag. onAttach logs a screen view, and onCreate
 * applies the theme and paints the host activity's status bar white. onViewCreated reads the
 * stored values to set what is visible, sets the title and attaches the full-height show listener.
 * Button clicks send a key through onObjectSelected and then call onSheetShown, and a dismissal
 * also calls onSheetShown. The listener is cleared in both onDestroyView and onDetach.
 */
package com.quarilia.presentation.view.cashdialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.customUI.QuariLiaLayout
import org.koin.android.ext.android.inject

class RunOutOfCashDialog : BottomSheetDialogFragment(),View.OnClickListener {

    private val viewModel by inject<ActivityNavigator>()
    private val tracker by inject<AnalyticsTracker>()
    private var listener : ObjectDialogListener? = null
    /**
     * When true, the advice button and the background panel are hidden. When false, both are made
     * visible.
     */
    private var showCashAlert = false
    /**
     * When this is null, the bullets, the portfolio button and the background colour stay as the
     * layout defines them.
     */
    private var retryCounter : RetryCounter? = null

    companion object {

        /**
         * The listener, counter and flag are stored in plain fields, not in the arguments bundle,
         * so newInstance is the only place they are set; a sheet built any other way closes.
         */
        fun newInstance(listener : ObjectDialogListener, model : RetryCounter, showCashAlert : Boolean) : RunOutOfCashDialog {
            return RunOutOfCashDialog().apply {
                setListener(listener)
                setShowCashAlert(showCashAlert)
                setRetryCounter(model)
            }
        }

        private fun RunOutOfCashDialog.setListener(listener: ObjectDialogListener) {
            this.listener = listener
        }

        private fun RunOutOfCashDialog.setRetryCounter(retryCounter: RetryCounter) {
            this.retryCounter = retryCounter
        }

        private fun RunOutOfCashDialog.setShowCashAlert(boolean: Boolean) {
            this.showCashAlert = boolean
        }
    }

    override fun onAttach(context: Context) {
        // This logs before super.onAttach, on every attach. That includes a rebuilt sheet that
        // goes on to dismiss itself in onViewCreated.
        tracker.logScreenView(
            tracker.portfolioOutOfCash,
            RunOutOfCashDialog::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)
        // This colours the host activity's window, not the sheet's dialog. requireActivity is safe
        // here because onCreate always follows onAttach.
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_run_out_of_cash, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener, counter or flag, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        val buttonPortfolio = requireView().findViewById<AppCompatButton>(ViewIds.BOTTOM_DIALOG_PORTFOLIO_BUTTON) as AppCompatButton
        // Both buttons route to onClick on this fragment, which tells them apart by view id.
        buttonPortfolio.setOnClickListener(this)
        val buttonAdvice = requireView().findViewById<AppCompatButton>(ViewIds.BOTTOM_DIALOG_GENIE_ADVICE) as AppCompatButton
        buttonAdvice.setOnClickListener(this)

        if (showCashAlert) {
            ViewUtils.makeViewsGone(buttonAdvice)
            // The same background panel is coloured again by the counter branch below. Its colour
            // is still set when this line has hidden it.
            ViewUtils.makeViewsGone(requireView().findViewById<ConstraintLayout>(ViewIds.BOTTOM_DIALOG_BG))
        } else {
            ViewUtils.makeViewsVisible(buttonAdvice)
            ViewUtils.makeViewsVisible(requireView().findViewById<ConstraintLayout>(ViewIds.BOTTOM_DIALOG_BG))
        }

        if (retryCounter != null) {
            // A count of 3 or more shows the bullets, hides the portfolio button and paints the
            // background in the warning colour. A count of 2, for example, hides the bullets,
            // shows the portfolio button and uses the edit-text colour.
            if (retryCounter!!.getTheCount() >= 3) {
                //Set visibility for bullets which talks about how user can proceed order
                ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayoutCompat>(ViewIds.BOTTOM_DIALOG_CASH_BULLETS))
                ViewUtils.makeViewsGone(buttonPortfolio)
                requireView().findViewById<ConstraintLayout>(ViewIds.BOTTOM_DIALOG_BG)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWarning
                        )
                    )
            } else {
                ViewUtils.makeViewsGone(requireView().findViewById<LinearLayoutCompat>(ViewIds.BOTTOM_DIALOG_CASH_BULLETS))
                ViewUtils.makeViewsVisible(buttonPortfolio)
                requireView().findViewById<ConstraintLayout>(ViewIds.BOTTOM_DIALOG_BG)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorEditText
                        )
                    )
            }
        }
        // The title is set on the custom layout after every visibility change has been made.
        requireView().findViewById<QuariLiaLayout>(ViewIds.RUN_OUT_OF_CASH_LAYOUT)
            .setTitleText("Low cash")

        // This runs last, after the early return, so a sheet that closed itself never gets a show
        // listener.
        attachShowListener()

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_genie_advice -> {
                // The advice button sends index 0 with the accessor's key, and the portfolio
                // button sends index 0 with "ShowPortfolio". onClick never dismisses the sheet
                // itself. After onObjectSelected it calls onSheetShown with the fragment.
                listener?.onObjectSelected(0, AppConstants.ACCESSOR.getKey())
                listener?.onSheetShown(this)
            }
            R.id.button_portfolio -> {
                listener?.onObjectSelected(0, "ShowPortfolio")
                listener?.onSheetShown(this)
            }

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal reports onSheetShown only while the listener is still set, so once
        // onDestroyView or onDetach clears it, nothing is reported.
        listener?.onSheetShown(this)
    }

    override fun onDestroyView() {
        // Torn down with its screen (turned, say), the sheet is not dismissed, and the listener's
        // dismiss would throw once the screen's state is saved, so the listener is not told.
        listener = null
        super.onDestroyView()
    }

    //Once shown, set the sheet's peek height to its full height
    private fun attachShowListener() {
        val dialog = this.dialog
        // All sheets share the single stateless listener instance, as in the error dialog.
        dialog!!.setOnShowListener(RunOutOfCashDialog.BottomSheetShowListener.instance)
    }

    private class BottomSheetShowListener private constructor() :
        DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface?) {
            var bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            val coordinator = bottomSheet!!.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The peek height is set to the frame's measured height, so a collapsed sheet still
            // shows all of its content. The coordinator's parent is then laid out again to apply
            // it.
            behavior.peekHeight = bottomSheet.height
            coordinator.parent.requestLayout()
        }

        companion object {
            val instance = RunOutOfCashDialog.BottomSheetShowListener()
        }
    }
}
