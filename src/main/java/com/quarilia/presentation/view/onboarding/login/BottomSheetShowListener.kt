/*
 * When a bottom sheet dialog is shown, sets the sheet's peek height to the sheet's own measured
 * height so the collapsed sheet shows its whole content, then asks the coordinator's parent to lay
 * out again so the new height takes effect.
 */
package com.quarilia.presentation.view.onboarding.login

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

internal object BottomSheetShowListener : DialogInterface.OnShowListener{
    override fun onShow(dialog: DialogInterface?) {
        // The cast throws if the dialog is not a BottomSheetDialog, and the `!!` below throws if
        // the dialog has no `design_bottom_sheet` view.
        val d = dialog as BottomSheetDialog

        val bottomSheetInternal: FrameLayout = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val parent = bottomSheetInternal.parent as CoordinatorLayout
        val bottomSheetBehaviour: BottomSheetBehavior<FrameLayout?> =
            BottomSheetBehavior.from(bottomSheetInternal)
        bottomSheetBehaviour.setPeekHeight(bottomSheetInternal.height)
        parent.parent.requestLayout()

    }
}
