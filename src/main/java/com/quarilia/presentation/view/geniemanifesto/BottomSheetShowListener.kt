/*
 * When a bottom sheet dialog shows, sets the sheet's peek height to the sheet's current height so
 * it opens at full size, then asks the coordinator's parent to lay out again.
 */
package com.quarilia.presentation.view.geniemanifesto

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

internal object BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Throws unless given a BottomSheetDialog that holds a design_bottom_sheet view.
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val parent = bottomSheet.parent as CoordinatorLayout

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.peekHeight = bottomSheet.height

        parent.parent.requestLayout()
    }
}
