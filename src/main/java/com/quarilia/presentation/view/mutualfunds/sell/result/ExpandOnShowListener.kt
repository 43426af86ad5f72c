/*
 * Listener object that, when a bottom-sheet dialog appears, sets the sheet's peek height to its
 * measured height so the collapsed sheet shows in full.
 */
package com.quarilia.presentation.view.mutualfunds.sell.result

import android.content.DialogInterface
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

// Sizes the sheet's behavior to the laid-out sheet height once the dialog is shown.
object ExpandOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        di as BottomSheetDialog
        val bottomSheet = di.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val p = bottomSheet!!.parent as CoordinatorLayout
        val b = BottomSheetBehavior.from(bottomSheet)
        b.setPeekHeight(bottomSheet.height)
        // Lays out again from the coordinator's parent so the new peek height takes effect.
        p.parent.requestLayout()
    }
}
