/*
 * Dismisses the bottom sheet handed to onSheetShown right away; a selected message string is
 * ignored with nothing done.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

class MessageSheetCallbackImpl :
    MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onMessageSelected(data: String) {

    }
}
