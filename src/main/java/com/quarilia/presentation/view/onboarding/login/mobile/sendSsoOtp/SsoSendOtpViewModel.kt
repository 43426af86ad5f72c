/*
 * View model for the SSO number screen. It logs its creation and exposes otpState, a
 * SingleLiveEvent that SsoMobileOtpFragment observes through SsoLoginObserver. getScreenTitle
 * returns a fixed string.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendSsoOtp

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.SingleLiveEvent
import com.quarilia.presentation.view.utils.AppLogger

class SsoSendOtpViewModel : BaseViewModel() {
    init {
        AppLogger.logDebug("vm_debug_tag: " + SsoSendOtpViewModel::class.java.simpleName);
    }

    fun getScreenTitle(): String {
        return "send mobile OTP frag view model"
    }

    val otpState: SingleLiveEvent<ResponseWrapper<Any>> =
        SingleLiveEvent<ResponseWrapper<Any>>()
}
