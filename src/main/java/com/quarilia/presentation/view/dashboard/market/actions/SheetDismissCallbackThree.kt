/*
 * Serves as an ObjectDialogListener whose onSheetShown dismisses the given bottom sheet and whose
 * onObjectSelected does nothing; NseBseTipsClickListener hands it to
 * TipsBottomSheet.newInstanceBasic.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

/**
 * SheetDismissCallbackThree
 * ObjectDialogListener that dismisses the tips bottom sheet.
 */
class SheetDismissCallbackThree : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(index: Int, data: Any) {
    }
}
