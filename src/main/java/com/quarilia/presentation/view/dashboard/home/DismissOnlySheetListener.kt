package com.quarilia.presentation.view.dashboard.home

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * A [MessageDialogListener] that dismisses the sheet and ignores the user's choice.
 */
class DismissOnlySheetListener : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * Every value of data, empty included, is ignored. Only onSheetShown has an effect.
     */
    override fun onMessageSelected(data: String) {
        // No action is taken on a specific message.
    }
}
