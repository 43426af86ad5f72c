/*
 * Shared click listener that only dismisses the dialog whose button was pressed.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
