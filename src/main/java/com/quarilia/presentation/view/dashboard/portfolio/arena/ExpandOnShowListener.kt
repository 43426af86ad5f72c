/*
 * When a bottom-sheet dialog is shown, sets the sheet's peek height to its laid-out height and
 * makes it non-hideable. The collapsed sheet then shows in full and can't be swiped away.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

internal object ExpandOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Throws if the dialog isn't a BottomSheetDialog or has no standard sheet frame.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val parent = bottomSheet.parent
        val parentLayout = parent as CoordinatorLayout
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.peekHeight = bottomSheet.height
        behaviour.isHideable = false
        parentLayout.parent.requestLayout()
    }
}
