/*
 * Shows a bottom sheet listing the portfolio transactions picked for cancellation, and lets the
 * user remove entries before confirming. create fills the list and listener fields directly.
 * onViewCreated then sizes the sheet on show, binds the rows and sets the count heading. The row
 * callback shrinks that list, refreshing the heading or dismissing once it is empty. Continue
 * passes whatever remains, together with the sheet, to the listener.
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
import com.quarilia.presentation.view.mutualfunds.alerts.SipCancelListAdapter
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import kotlinx.android.synthetic.main.fragment_cancel_transaction.*

class CancelTransactionSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private var listener: ObjectDialogListener? = null
    // Holds the caller's own ArrayList, so removals made here show up in the list passed to
    // create.
    lateinit var mCancelTransactionLists : ArrayList<PortfolioItem>

    companion object {

        // Both fields are assigned only here, so this is the way to build the sheet.
        fun create(itemList : ArrayList<PortfolioItem>, listener: ObjectDialogListener): CancelTransactionSheet {
            val cancelSipSheet = CancelTransactionSheet()
            cancelSipSheet.mCancelTransactionLists=itemList
            cancelSipSheet.listener = listener
            return cancelSipSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede dialog creation, so the theme is applied in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cancel_transaction, container, false)
    }

    // Sets the sheet's peek height to its full height once the dialog is shown
    private object SheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // A BottomSheetDialogFragment always creates a BottomSheetDialog, so the cast
            // succeeds.
            val dialog = di as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val parentCordinator = bottomSheet!!.parent as CoordinatorLayout
            bottomSheet.let {
                val behavior = BottomSheetBehavior.from(it)
                // Peek height equal to the sheet's height means the collapsed state shows every
                // row at once.
                behavior.peekHeight = bottomSheet.height
                // A layout pass on the coordinator's parent makes the changed peek height take
                // effect.
                parentCordinator.parent.requestLayout()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown after onViewCreated, so registering here catches its first show.
        dialog!!.setOnShowListener(SheetShowListener)
        setupRecyclerView()
        // With 4 transactions the heading reads Cancel 4 transactions.
        text_cancel_transactions.text = "Cancel ${mCancelTransactionLists.size} transactions"
        text_cancel.setOnClickListener(this)
        btn_continue.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_cancel -> {
                dismiss()
            }
            R.id.btn_continue -> {
                listener?.let {
                    // The full remaining list goes with -1 instead of one item. Closing the sheet
                    // is left to the listener, which receives it through onSheetShown.
                    it.onObjectSelected(-1,mCancelTransactionLists)
                    it.onSheetShown(this)
                }
            }
        }
    }

    private fun setupRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rv_cancel_transaction.layoutManager=linearLayoutManager
        rv_cancel_transaction.adapter=
            SipCancelListAdapter(requireContext(),mCancelTransactionLists){ _,portfolioTransactionModel ->
                run {
                    // Removal is by equality on the shared list. Going from 2 entries to 1 updates
                    // the heading to Cancel 1 transactions.
                    mCancelTransactionLists.remove(portfolioTransactionModel)
                    if (mCancelTransactionLists.size>0) {
                        text_cancel_transactions.text = "Cancel ${mCancelTransactionLists.size} transactions"
                        // Rebinds all rows so the removed transaction is no longer shown.
                        rv_cancel_transaction.adapter?.notifyDataSetChanged()
                    }else{
                        // An emptied list closes the sheet, and the listener is never told.
                        dismiss()
                    }
                }
            }
        rv_cancel_transaction.setHasFixedSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
