/*
 * Shared show listener for bottom sheet dialogs. Once the dialog appears, it sets the sheet's peek
 * height to the sheet's measured height, so the collapsed state shows the whole sheet. It then
 * asks the layout above the sheet's parent to re-measure.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

object BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // This cast is unconditional, so the listener may only be attached to a BottomSheetDialog.
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val parent = bottomSheet.parent as CoordinatorLayout
        val bottomSheetBehaviour = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
        bottomSheetBehaviour.setPeekHeight(bottomSheet.height)
        parent.parent.requestLayout()
    }
}
