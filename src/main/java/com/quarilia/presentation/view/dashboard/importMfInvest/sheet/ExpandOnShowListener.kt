/*
 * When a bottom sheet dialog is shown, sets its peek height to the sheet container's current
 * height, so the collapsed state shows the whole sheet. It then asks the layout above the
 * coordinator to lay out again.
 */
package com.quarilia.presentation.view.dashboard.importMfInvest.sheet

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarilia.R

internal object ExpandOnShowListener : DialogInterface.OnShowListener {
  override fun onShow(di: DialogInterface?) {
    // The cast and the non-null assertion throw unless the dialog is a BottomSheetDialog that
    // contains design_bottom_sheet.
    val sheetContainer: FrameLayout = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    val coordinator: CoordinatorLayout = sheetContainer.parent as CoordinatorLayout
    val behavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from<FrameLayout?>(sheetContainer)
    // The container's height becomes the peek height, so the sheet opens showing its full content.
    behavior.setPeekHeight(sheetContainer.height)
    coordinator.parent.requestLayout()
  }
}
