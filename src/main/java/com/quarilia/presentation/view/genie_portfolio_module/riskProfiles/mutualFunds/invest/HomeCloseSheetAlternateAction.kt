/*
 * Dismisses the bottom sheet as soon as it is shown and ignores any selection, acting as a
 * close-only dialog listener.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import com.quarilia.presentation.view.base.ObjectDialogListener

class HomeCloseSheetAlternateAction : ObjectDialogListener {
    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    override fun onObjectSelected(i: Int, data: Any) {

    }
}
