/*
 * Defines a view model for OTP verification whose only work at construction is writing a debug log
 * with its class's simple name; it exposes no state or methods.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.VerifyOtpUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordState
import com.quarilia.presentation.view.utils.AppLogger

class VerifyOtpViewModel(verifyOtpUC: VerifyOtpUseCase): BaseViewModel(){

    init {
        MutableLiveData<ResponseWrapper<CreatePasswordState>>()
        AppLogger.logDebug("vm_debug_tag: ${VerifyOtpViewModel::class.java.simpleName}")
    }

}
