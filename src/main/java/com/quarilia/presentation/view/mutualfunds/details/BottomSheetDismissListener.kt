/*
 * Dismisses any bottom sheet right after it reports being shown and ignores object selections, so
 * the sheet closes straight away.
 */
package com.quarilia.presentation.view.mutualfunds.details

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class BottomSheetDismissListener : ObjectDialogListener {

    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
        bottomSheet.dismiss()
    }

    override fun onObjectSelected(index: Int, data: Any) {
    }
}
