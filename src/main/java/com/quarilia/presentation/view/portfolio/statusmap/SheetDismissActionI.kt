/*
 * Dismisses any bottom sheet the moment it reports being shown, and does nothing when an object in
 * it is selected.
 */
package com.quarilia.presentation.view.portfolio.statusmap

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class SheetDismissActionI internal constructor() : ObjectDialogListener {

    override fun onObjectSelected(position: Int, data: Any) {

    }

    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }
}
