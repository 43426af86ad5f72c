/*
 * Shared dialog button handler that cancels the dialog it belongs to, whichever button index it
 * receives.
 */
package com.quarilia.presentation.view.utils

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
