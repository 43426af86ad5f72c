/*
 * Dismisses the bottom sheet it receives as soon as that sheet is reported shown.
 */
package com.quarilia.presentation.view.portfolio.multiflow.viewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

 class DismissSheetListener  : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * A selection changes nothing: index and data go unread.
     */
    override fun onObjectSelected(index: Int, data: Any) {

    }


}
