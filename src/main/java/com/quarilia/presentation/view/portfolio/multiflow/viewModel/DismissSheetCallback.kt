/*
 * Closes each bottom sheet as soon as onSheetShown passes it in, so the sheet never stays open for
 * a choice.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class DismissSheetCallback() : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * Takes no action for any index or data.
     */
    override fun onObjectSelected(index: Int, data: Any) {

    }
}
