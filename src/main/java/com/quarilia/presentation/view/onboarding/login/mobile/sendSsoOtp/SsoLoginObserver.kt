/*
 * Logs a debug line when an SSO login response arrives with SUCCESS status and ignores every other
 * status. As an object, one instance serves every owner that attaches it.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendSsoOtp

import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.AppLogger

object SsoLoginObserver : Observer<ResponseWrapper<Any>> {
    override fun onChanged(t: ResponseWrapper<Any>) {
        when (t.status) {
            ResourceStatus.SUCCESS -> {
                AppLogger.logDebug("success login req")
            }

            else -> {
            }
        }
    }
}
