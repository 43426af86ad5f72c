/*
 * Market screen view model whose only behaviour is one debug log on creation and returning a fixed
 * description string.
 */
package com.quarilia.presentation.view.dashboard.market

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger

class MarketViewModel : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + MarketViewModel::class.java.simpleName)
    }

    fun description(): String {
        return "market frag view model"
    }
}
