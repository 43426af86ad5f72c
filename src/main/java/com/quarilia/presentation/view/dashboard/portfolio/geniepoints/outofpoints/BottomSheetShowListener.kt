/*
 * Expands a bottom sheet dialog when it is shown: it finds the sheet frame, sets the sheet
 * behavior's peek height to that frame's laid-out height, then asks the coordinator's parent to
 * lay out again.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints.outofpoints

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Only a BottomSheetDialog may use this listener; any other dialog makes this cast throw.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val coordinator: ViewGroup = bottomSheet!!.getParent() as CoordinatorLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // With the peek height equal to the sheet's height, the collapsed state shows the whole
        // sheet.
        behavior.peekHeight = bottomSheet.height
        coordinator.getParent().requestLayout()
    }
}
