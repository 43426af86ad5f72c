package com.quarilia.presentation.view.portfolio.importportfolio.review

import android.content.DialogInterface

/**
 * Internal object to provide an `OnClickListener` to dismiss a dialog.
 * This object allows reusing a single listener for multiple dialogs.
 */
internal object DismissListener: DialogInterface.OnClickListener {

    /**
     * Called when the button is clicked.
     *
     * @param dialog The [DialogInterface] that received the click.
     * @param which  The ID of the button clicked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing is the only effect. The single instance is shared across dialogs, so it must
        // keep no per-dialog state.
        dialog.dismiss()
    }
}
