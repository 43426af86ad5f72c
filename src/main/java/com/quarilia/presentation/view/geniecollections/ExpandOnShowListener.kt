/*
 * Makes a BottomSheetDialog open fully expanded by setting the sheet's peek height to the sheet's
 * height once the dialog is shown.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

internal object ExpandOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast is unchecked, so this listener works only on BottomSheetDialog instances.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val parent = bottomSheet.parent as CoordinatorLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = bottomSheet.height
        // Asks the layout above the coordinator to lay out again, so the new peek height is used.
        parent.parent.requestLayout()
    }
}
