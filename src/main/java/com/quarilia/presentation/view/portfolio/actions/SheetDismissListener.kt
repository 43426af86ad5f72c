/*
 * Sheet listener that dismisses any sheet it is handed and ignores object selections.
 */
package com.quarilia.presentation.view.portfolio.actions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class SheetDismissListener : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(i: Int, data: Any) {}
}
