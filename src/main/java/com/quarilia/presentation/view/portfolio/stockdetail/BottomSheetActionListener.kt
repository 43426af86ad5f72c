/*
 * Receives callbacks from the tips bottom sheet. It ignores every object selection and dismisses
 * the sheet that is passed to onSheetShown.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class BottomSheetActionListener : ObjectDialogListener {
    override fun onObjectSelected(position: Int, data: Any) {
        // Selections from the tips sheet are ignored
    }

    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

}
