/*
 * When the dialog shows, this looks up the Material bottom-sheet frame, sets the peek height of
 * its BottomSheetBehavior to the frame's measured height, and asks the coordinator's parent to lay
 * out again so the whole content appears. It fails on any dialog that is not a BottomSheetDialog.
 */
package com.quarilia.presentation.view.dashboard.home.otp

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

// Shows the bottom sheet at its full content height
object ImportSheetExpandListener : DialogInterface.OnShowListener{
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val coordinator = bottomSheet.parent as CoordinatorLayout
        val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
        behavior.peekHeight = bottomSheet.height
        coordinator.parent.requestLayout()
    }
}
