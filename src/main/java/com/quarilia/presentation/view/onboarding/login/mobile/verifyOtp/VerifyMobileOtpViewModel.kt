/*
 * Supports the mobile OTP screen with two network calls. verifyLinkMobileOtp sends the entered
 * code and posts the mapped success state to verifyResult, which the fragment reads through
 * verifyResultData. requestOtp asks for a new code and keeps no result.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.verifyOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.SendOtpState
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.LoginLinkMobileOtpUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpUserInfo

class VerifyMobileOtpViewModel(
    private val verifyLinkMobileOtpUseCase: LoginLinkMobileOtpUseCase,
    private val generateOtpMobileUseCase: GenerateOtpMobileUseCase
) : BaseViewModel() {

    var verifyResult = MutableLiveData<ResponseWrapper<OtpUserInfo>>()
    /**
     * Returns the same LiveData object as verifyResult, so posts and observers share one instance.
     */
    val verifyResultData get() = verifyResult

    fun verifyLinkMobileOtp(loginLinkMobileOtpRequest: LoginLinkMobileOtpRequest) {
        verifyLinkMobileOtpUseCase.execute(object : StatefulObserver<SendOtpState>(this) {
            override fun onSuccess(t: SendOtpState) {
                // postValue hands the value from the use case's callback to the main thread; this
                // method posts nothing when the call fails.
                verifyResult.postValue(
                    ResponseWrapper.success(t.toUiState())
                )
            }
        }, loginLinkMobileOtpRequest)
    }

    fun requestOtp(generateOtpMobileRequest: GenerateOtpMobileRequest) {
        // The observer overrides no callback, so both success and failure go only to
        // StatefulObserver's default handling and nothing reaches the fragment.
        generateOtpMobileUseCase.execute(object : StatefulObserver<CreatePasswordDraft>(this) {}, generateOtpMobileRequest)
    }
}
