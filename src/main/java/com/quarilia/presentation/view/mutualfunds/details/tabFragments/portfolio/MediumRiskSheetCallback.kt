/*
 * Listener for the medium-risk tips sheet: it dismisses whatever sheet is passed to onSheetShown
 * and ignores object selection.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class MediumRiskSheetCallback : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(index: Int, data: Any) {

    }
}
