/*
 * Supplies one shared dialog button listener that cancels whichever dialog it is attached to.
 */
package com.quarilia.presentation.view.dashboard.home

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
