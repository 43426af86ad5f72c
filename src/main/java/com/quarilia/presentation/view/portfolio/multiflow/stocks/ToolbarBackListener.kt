/*
 * Click listener for the toolbar navigation icon that only writes an info log and leaves the
 * screen open.
 */
package com.quarilia.presentation.view.portfolio.multiflow.stocks

import android.view.View
import com.quarilia.presentation.view.utils.Logger

internal object ToolbarBackListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Logger.logInfo("TODO")
    }
}
