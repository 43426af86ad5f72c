/*
 * Implements ObjectDialogListener so a bottom sheet closes itself in onSheetShown, right after
 * showing; with an internal constructor, only this module creates it.
 */
package com.quarilia.presentation.view.stocks.buysell

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.ObjectDialogListener

/**
 * Dismisses the bottom sheet and ignores any selection.
 */
class StocksSellPrimaryDismissListener internal constructor() : ObjectDialogListener {

    /**
     * Index and data are discarded, so a selection changes nothing.
     */
    override fun onObjectSelected(index: Int, data: Any) = Unit

    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }
}
