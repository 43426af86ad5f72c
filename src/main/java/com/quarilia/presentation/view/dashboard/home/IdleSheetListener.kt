/*
 * Provides a sheet listener that dismisses the bottom sheet as soon as it reports being shown, and
 * ignores any message selected.
 */
package com.quarilia.presentation.view.dashboard.home

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

class IdleSheetListener : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onMessageSelected(data: String) {
        // No action is taken.
    }
}
