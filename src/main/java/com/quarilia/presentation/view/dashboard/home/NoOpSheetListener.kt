package com.quarilia.presentation.view.dashboard.home

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * A [MessageDialogListener] that closes the sheet and ignores the selected message.
 */
class NoOpSheetListener : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * Any value, including an empty string, is ignored. Only onSheetShown acts.
     */
    override fun onMessageSelected(data: String) {
        // No action is taken.
    }
}
