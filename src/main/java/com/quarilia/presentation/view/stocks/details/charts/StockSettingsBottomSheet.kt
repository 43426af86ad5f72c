/*
 * Shows a bottom sheet of financial report choices and reports the chosen one to an
 * ObjectDialogListener. newInstance sets the listener and a type string. onViewCreated then
 * registers this fragment as the click handler for all seven rows, and it shows either the actuals
 * group or the forecasted group depending on whether type equals "Actuals". onClick dismisses the
 * sheet and then calls onObjectSelected with a number and a string key. onCreate turns the host
 * activity's status bar white, and onDestroy restores the captured colour, while onDetach drops
 * the listener.
 */
package com.quarilia.presentation.view.stocks.details.charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.utils.ViewUtils2

class StockSettingsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only by newInstance, and onClick dereferences it with !!, so the sheet must be built
     * through newInstance; a sheet built any other way closes.
     */
    private var listener: ObjectDialogListener? = null
    /**
     * Anything other than exactly "Actuals", the default value included, selects the forecasted
     * group.
     */
    private var type: String = ""
    /**
     * This stays null until onCreate runs, and onDestroy restores the colour only when one was
     * captured.
     */
    private var originalStatusBarColor: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        val window = requireActivity().window
        // This changes the host activity's window rather than the sheet's, so the original colour
        // is put back in onDestroy.
        originalStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(requireActivity(), android.R.color.white)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.financial_forecasted_settings, container, false)
    }

    override fun onDestroy() {
        // The safe calls skip the restore if the fragment no longer has an activity.
        originalStatusBarColor?.let { activity?.window?.statusBarColor = it }
        super.onDestroy()
    }

    override fun onDetach() {
        // Clearing the listener here stops the sheet from keeping a reference to its host after
        // detachment.
        listener = null
        super.onDetach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no listener or type, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        // requireView returns the same view that was passed in and throws only if there is no
        // view.
        val llIncome: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_income)
        val llBalanceSheet: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_balance_sheet)
        val llCashFlows: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_cashflows)
        val llForeIncome: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_fore_income)
        val llForeBalanceSheet: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_fore_balance_sheet)
        val llForeCashFlow: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_fore_cashflows)
        val llValuation: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_valuations)


        // All seven rows share this fragment as their click handler, and onClick tells them apart
        // by view id.
        llIncome.setOnClickListener(this)
        llBalanceSheet.setOnClickListener(this)
        llCashFlows.setOnClickListener(this)
        llForeIncome.setOnClickListener(this)
        llForeBalanceSheet.setOnClickListener(this)
        llForeCashFlow.setOnClickListener(this)
        llValuation.setOnClickListener(this)

        // Example: newInstance(l, "Actuals") shows ll_actuals and hides ll_forecasted, while
        // "actuals" differs in case and shows the forecasted group.
        if (this.type == "Actuals") {
            val ll_fore_actual: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_actuals)
            ViewUtils2.makeViewsVisible(ll_fore_actual)
            val ll_forecasted: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_forecasted)
            ViewUtils2.makeViewsGone(ll_forecasted)
        } else {
            val ll_forecasted: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_forecasted)
            ViewUtils2.makeViewsVisible(ll_forecasted)
            val ll_fore_actual: LinearLayoutCompat = requireView().findViewById<LinearLayoutCompat>(R.id.ll_actuals)
            ViewUtils2.makeViewsGone(ll_fore_actual)
        }

    }

    override fun onClick(view: View?) {
        // Every branch calls dismiss before the callback, and a null view or an unknown id matches
        // no branch, so nothing happens.
        when (view?.id) {
            // The numbers are not unique per row: income and balance sheet both send 1, so a
            // listener must use the string key to tell them apart.
            R.id.ll_income -> {
                dismiss()
                // dismiss schedules the removal rather than completing it, so onDetach has not yet
                // cleared listener when this line runs.
                listener!!.onObjectSelected(1, "actuals_income")
            }
            R.id.ll_balance_sheet -> {
                dismiss()
                listener!!.onObjectSelected(1, "actuals_bal_sheet")
            }
            R.id.ll_cashflows -> {
                dismiss()
                listener!!.onObjectSelected(3, "actuals_cash_flow")
            }
            R.id.ll_fore_income -> {
                dismiss()
                listener!!.onObjectSelected(1, "forecasted_income")
            }
            R.id.ll_fore_balance_sheet -> {
                dismiss()
                listener!!.onObjectSelected(1, "forecasted_bal_sheet")
            }
            R.id.ll_fore_cashflows -> {
                dismiss()
                // Forecasted cash flow and valuations both send 4, and only the key separates
                // them.
                listener!!.onObjectSelected(4, "forecasted_cash_flow")
            }
            R.id.ll_valuations -> {
                dismiss()
                listener!!.onObjectSelected(4, "forecasted_valuation")
            }
        }
    }

    companion object Factory {
        /**
         * The fields are set directly rather than through a Bundle, so they do not survive
         * recreation, which is the case onViewCreated guards against.
         */
        fun newInstance(listener: ObjectDialogListener, type: String): StockSettingsBottomSheet {
            val ibd = StockSettingsBottomSheet()
            ibd.listener = listener
            ibd.type = type
            return ibd
        }
    }
}
