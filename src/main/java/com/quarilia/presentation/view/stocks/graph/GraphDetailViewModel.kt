/*
 * Serves as the graph screen's view model, logging its class name when created.
 */
package com.quarilia.presentation.view.stocks.graph

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.AppLogger

class GraphDetailViewModel : BaseViewModel(){

    init {
        AppLogger.logDebug("vm_debug_tag: " + GraphDetailViewModel::class.java.simpleName)
    }

    /**
     * Always returns a fixed string.
     */
    fun getLabel(): String {
        return "graph detail view model"
    }


}
