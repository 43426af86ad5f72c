/*
 * Makes a bottom sheet dialog open fully expanded: when the dialog is shown, the sheet's peek
 * height is set to its own height and the coordinator's parent is asked to lay out again.
 */
package com.quarilia.presentation.view.dashboard.market.calendar

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

object BottomSheetExpandListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The cast and the !! require a BottomSheetDialog whose layout contains the
        // design_bottom_sheet frame; any other dialog throws here.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

        val parent = bottomSheet.parent as CoordinatorLayout
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.peekHeight = bottomSheet.height
        parent.parent.requestLayout()
    }
}
