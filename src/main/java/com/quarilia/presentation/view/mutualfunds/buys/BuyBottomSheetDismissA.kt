/*
 * Implements the dialog listener so that any sheet reported as shown is dismissed at once, while
 * object selections change nothing.
 */
package com.quarilia.presentation.view.mutualfunds.buys

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class BuyBottomSheetDismissA internal constructor() : ObjectDialogListener {
    // Closes the sheet right away when notified.
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * The index and data are ignored, and no state is kept or changed.
     */
    override fun onObjectSelected(index: Int, data: Any) {
    }
}
