/*
 * Profile view model that logs its class name when it is created and returns a fixed label from
 * getScreenName.
 */
package com.quarilia.presentation.view.profile

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger

class ProfileViewModel : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + ProfileViewModel::class.java.simpleName)
    }

    fun getScreenName(): String {
        return "select age frag view model"
    }
}
