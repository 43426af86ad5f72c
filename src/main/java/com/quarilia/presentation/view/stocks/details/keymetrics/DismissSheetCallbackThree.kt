/*
 * Listener for a tips bottom sheet: it dismisses the sheet it is handed in onSheetShown and does
 * nothing when an object is selected.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class DismissSheetCallbackThree internal constructor() : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(index: Int, data: Any) {
    }
}
