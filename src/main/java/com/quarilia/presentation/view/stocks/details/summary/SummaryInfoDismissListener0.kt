/*
 * Listener passed with info button 0's tips sheet in the summary fragment. Selecting an object
 * does nothing, and onSheetShown dismisses the sheet it receives.
 */
package com.quarilia.presentation.view.stocks.details.summary

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class SummaryInfoDismissListener0 : ObjectDialogListener {
    override fun onObjectSelected(index: Int, data: Any) {
    }

    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }
}
