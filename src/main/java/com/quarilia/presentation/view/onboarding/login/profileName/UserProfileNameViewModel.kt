/*
 * A view model whose only state is a fixed label string; it logs its class name at debug level
 * when created.
 */
package com.quarilia.presentation.view.onboarding.login.profileName

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.AppLogger

class UserProfileNameViewModel : BaseViewModel() {
    init {
        AppLogger.logDebug("vm_debug_tag: ${UserProfileNameViewModel::class.java.simpleName}")
    }

    val label: String = "user profile name frag view model"

}
