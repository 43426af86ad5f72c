/*
 * Closes the sheet handed to onSheetShown immediately, while onObjectSelected takes no action for
 * any id or data it receives.
 */
package com.quarilia.presentation.view.stocks.details.charts

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

internal class DismissListenerTwo : ObjectDialogListener {
    override fun onObjectSelected(id: Int, data: Any) {

    }

    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }
}
