package com.quarilia.presentation.view.new_onboarding

import com.quarilia.presentation.view.base.MessageDialogListener

/** Listener that only dismisses the sheet and ignores any selection. */
class NoOpSheetListener : MessageDialogListener {
    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * Selections are dropped, so a sheet using this listener never triggers navigation or
     * requests.
     */
    override fun onMessageSelected(data: String) {}
}
