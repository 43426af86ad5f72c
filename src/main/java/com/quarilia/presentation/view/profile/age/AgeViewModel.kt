/*
 * Age screen view model; it logs its class name at creation and returns a fixed label from
 * getScreenName.
 */
package com.quarilia.presentation.view.profile.age

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger

class AgeViewModel : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + AgeViewModel::class.java.simpleName)
    }

    fun getScreenName(): String{
        return "select age frag view model"
    }
}
