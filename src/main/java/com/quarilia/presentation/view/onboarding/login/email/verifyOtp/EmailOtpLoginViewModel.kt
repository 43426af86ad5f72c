/*
 * Exposes the results of two email login use cases to the UI as LiveData: requesting an email OTP
 * and verifying an email login link with its OTP. Each request method runs its use case with a
 * StatefulObserver tied to this view model. On success it maps the returned entity to a UI state
 * and posts it wrapped as a success. Each of the two private MutableLiveData is reachable through
 * two public properties that return the same instance, so observers of either name see the same
 * updates.
 */
package com.quarilia.presentation.view.onboarding.login.email.verifyOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.LoginLinkEmailOtpRequest
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.SendOtpState
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.LoginLinkEmailOtpUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordState
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.OtpUserInfo

class EmailOtpLoginViewModel(private val verifyLinkEmailOtpUC: LoginLinkEmailOtpUseCase,
                             private val mHomeEmailLoginUC: GenerateOtpEmailUseCase
): BaseViewModel(){

     private var emailOtpResultData : MutableLiveData<ResponseWrapper<OtpUserInfo>> = MutableLiveData()
     private var passwordResultData : MutableLiveData<ResponseWrapper<CreatePasswordState>> = MutableLiveData()

     val  passwordResult : MutableLiveData<ResponseWrapper<CreatePasswordState>>
            get() = passwordResultData

    val passwordLiveData : MutableLiveData<ResponseWrapper<CreatePasswordState>>
    get() = passwordResultData

    val  emailOtpResult : MutableLiveData<ResponseWrapper<OtpUserInfo>>
        get() = emailOtpResultData

    val emailOtpLiveData : MutableLiveData<ResponseWrapper<OtpUserInfo>>
        get() = emailOtpResultData


    fun requestEmailOtp(generateOtpMobileRequest: GenerateOtpEmailRequest){
        mHomeEmailLoginUC.execute(object : StatefulObserver<CreatePasswordMapper>(this){
            override fun onSuccess(x: CreatePasswordMapper) {
                // The OTP request reports into the password result stream, not the email OTP
                // stream, so its observers must watch passwordResult or passwordLiveData.
                passwordLiveData.value = ResponseWrapper.success(x.toState())
            }
        }, generateOtpMobileRequest)
    }

    fun verifyEmailLoginLink(loginLinkEmailOtpRequest: LoginLinkEmailOtpRequest){
        verifyLinkEmailOtpUC.execute(object : StatefulObserver<SendOtpState>(this){
            override fun onSuccess(x: SendOtpState) {
                emailOtpResult.value = ResponseWrapper.success(x.toUiState())
            }
        }, loginLinkEmailOtpRequest)
    }

}
