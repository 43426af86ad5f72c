/*
 * Provides a sheet listener that dismisses the bottom sheet once it is shown and performs no
 * action for the message the user selects.
 */
package com.quarilia.presentation.view.dashboard.home

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

class InvestSheetListener : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onMessageSelected(data: String) {
        if (data == "Invest") {
            // no action for the invest choice
        }
    }
}
