/*
 * Dismisses the bottom sheet as soon as it reports being shown and does nothing with a selected
 * message string.
 */
package com.quarilia.presentation.view.mutualfunds.details

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

class DismissSheetStringListener : MessageDialogListener {


    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
        bottomSheet.dismiss()
    }

    override fun onMessageSelected(data: String) {
    }
}
