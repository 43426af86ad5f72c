/*
 * Gives the registered-points bottom sheet a peek height equal to its height when it shows, so the
 * collapsed state reveals the full sheet. It then requests a new layout from the coordinator's
 * parent.
 */
package com.quarilia.presentation.view.orowealth_setup

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

object RegisteredSheetOnShowListener :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val d = dialogInterface as BottomSheetDialog
        val bottomSheet = d.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?
        val coordinatorLayout = bottomSheet!!.getParent() as CoordinatorLayout
        // BottomSheetBehavior.from throws if the view has no BottomSheetBehavior attached to it.
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.setPeekHeight(bottomSheet.getHeight())
        coordinatorLayout.getParent().requestLayout()
    }
}
