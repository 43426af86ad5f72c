/*
 * Holds authLiveData, the wrapped OtpAuthData stream that SsoGenerateOtpFragment observes. It also
 * logs its own simple class name once when constructed.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.OtpLoginUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class SsoGenerateOtpViewModel(loginUC: OtpLoginUseCase) : BaseViewModel() {
    val authLiveData: MutableLiveData<ResponseWrapper<OtpAuthData>> = MutableLiveData()
    init {
        Logger.logDebug("vm_debug_tag: ${SsoGenerateOtpViewModel::class.java.simpleName}")
    }
}
