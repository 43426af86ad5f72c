/*
 * Shows a bottom sheet listing the holdings whose SIPs are to be cancelled, and lets the user drop
 * entries before confirming. create sets the list and listener as plain fields, not fragment
 * arguments, so onViewCreated closes the sheet when the list was never set. Each row's callback
 * removes its entry from that list, updating the count heading or dismissing once none remain.
 * Continue hands the remaining list and the sheet itself to the listener.
 */
package com.quarilia.presentation.view.portfolio.cancel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.mutualfunds.alerts.SipCancelAdapter
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding
import kotlinx.android.synthetic.main.fragment_portfolio_cancel_alert.*

class CancelSipSheet : BottomSheetDialogFragment(), View.OnClickListener {
    // Cleared in onDetach so the sheet keeps no reference to its caller after leaving the host.
    private var listener: ObjectDialogListener? = null
    // Same ArrayList instance given to create, so entries removed in the sheet are removed from
    // the caller's list too.
    lateinit var mCancelSIPLists : ArrayList<PortfolioHolding>

    companion object {

        // The only place the list and listener are set, so the sheet must be built through this
        // method.
        fun create(itemList : ArrayList<PortfolioHolding>, listener: ObjectDialogListener): CancelSipSheet {
            val cancelSipSheet = CancelSipSheet()
            cancelSipSheet.mCancelSIPLists=itemList
            cancelSipSheet.listener = listener
            return cancelSipSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_cancel_alert, container, false)
    }

    // Sets the sheet's peek height to its full height once the dialog is shown
    private object SheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast holds because a BottomSheetDialogFragment's dialog is a BottomSheetDialog.
            val dialog = di as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val parentCordinator = bottomSheet!!.parent as CoordinatorLayout
            bottomSheet.let {
                val behavior = BottomSheetBehavior.from(it)
                // With peek height equal to the measured height, the collapsed state shows the
                // whole sheet: a 600px sheet opens fully.
                behavior.peekHeight = bottomSheet.height
                // Asks the coordinator's parent for a new layout pass so the new peek height is
                // applied.
                parentCordinator.parent.requestLayout()
            }
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lateinit list before it is set would throw, so the sheet closes instead.
        if (!::mCancelSIPLists.isInitialized) {
            dismiss()
            return
        }
        // Set here because the dialog is shown after onViewCreated, so the listener is in place
        // for the first show.
        dialog!!.setOnShowListener(SheetShowListener)
        setupRecyclerView()
        // With 3 holdings the heading reads Cancel 3 SIPs.
        text_mf_buy_holder.text = "Cancel ${mCancelSIPLists.size} SIPs"
        btn_continue.setOnClickListener(this)
        text_cancel.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_cancel -> {
                dismiss()
            }
            R.id.btn_continue -> {
                listener?.let {
                    // Passes -1 with the whole remaining list rather than a single item. The sheet
                    // does not dismiss itself here and is handed over through onSheetShown.
                    it.onObjectSelected(-1,mCancelSIPLists)
                    it.onSheetShown(this)
                }
            }
        }
    }

    fun setupRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyl_cancel_sips.layoutManager=linearLayoutManager
        recyl_cancel_sips.adapter=
            SipCancelAdapter(requireContext(),mCancelSIPLists){ _,cancelSipModel ->
                run {
                    // Removes by equality from the shared list. With 3 entries, removing one
                    // leaves 2 and the heading becomes Cancel 2 SIPs.
                    mCancelSIPLists.remove(cancelSipModel)
                    if (mCancelSIPLists.size>0) {
                        text_mf_buy_holder.text = "Cancel ${mCancelSIPLists.size} SIPs"
                        // Redraws every row so the removed entry disappears.
                        recyl_cancel_sips.adapter?.notifyDataSetChanged()
                    }else{
                        // Removing the last entry closes the sheet without calling the listener.
                        dismiss()
                    }
                }
            }
        recyl_cancel_sips.setHasFixedSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
