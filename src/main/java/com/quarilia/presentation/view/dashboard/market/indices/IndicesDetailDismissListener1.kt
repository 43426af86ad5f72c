/*
 * Implements ObjectDialogListener so that every bottom sheet reported as shown is dismissed
 * straight away, and selections have no effect.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import com.quarilia.presentation.view.base.ObjectDialogListener

class IndicesDetailDismissListener1(

) : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(index: Int, data: Any) {
        // Selection is ignored here
    }
}
