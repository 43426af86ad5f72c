/*
 * Dismisses any bottom sheet as soon as the listener is told it is shown, and ignores object
 * selections.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

class HybridSheetDismissFirst :
    ObjectDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) = bottmSheet.dismiss()
    override fun onObjectSelected(position: Int, data: Any) {

    }
}
