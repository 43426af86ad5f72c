/*
 * PrimaryPopupDialog registers this single shared instance as its dialog's show listener.
 */
package com.quarilia.presentation.view.dashboard.practice.portfolio

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

// Sets the sheet's peek height to its full measured height once shown.
internal object PrimaryPopupPeekListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // This fails with an exception unless the dialog is a BottomSheetDialog that holds a
        // design_bottom_sheet frame.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val coordinator = bottomSheet.parent as CoordinatorLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = bottomSheet.height
        (coordinator.parent).requestLayout()
    }

}
