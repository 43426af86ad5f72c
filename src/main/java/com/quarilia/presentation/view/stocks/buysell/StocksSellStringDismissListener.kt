/*
 * Implements MessageDialogListener so a bottom sheet closes itself in onSheetShown, right after
 * showing; with an internal constructor, only this module creates it.
 */
package com.quarilia.presentation.view.stocks.buysell

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.presentation.view.base.MessageDialogListener

/**
 * Dismisses the bottom sheet and ignores any message.
 */
class StocksSellStringDismissListener internal constructor() : MessageDialogListener {
    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
        bottmSheet.dismiss()
    }

    /**
     * The message string is discarded, so choosing one changes nothing.
     */
    override fun onMessageSelected(data: String) = Unit
}
