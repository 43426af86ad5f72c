/*
 * Singleton dialog click handler that dismisses the clicked dialog, whichever button was pressed.
 */
package com.quarilia.presentation.view.portfolio

import android.content.DialogInterface

internal object PortfolioActivityDismissListener :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
