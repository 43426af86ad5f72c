/*
 * Runs three use cases for the create-password screen and publishes each successful result as
 * ResponseWrapper.success on its own MutableLiveData. Each public method hands the use case's
 * execute a StatefulObserver bound to this view model together with the request. The observer's
 * onSuccess maps the returned entity to a presentation type: ResetPasswordMapper to
 * UpdatePasswordResult, CreatePasswordMapper to CreatePasswordState and CreatePasswordDraft to
 * CreatePasswordResult. Only onSuccess is overridden here, so every other outcome is left to
 * StatefulObserver.
 */
package com.quarilia.presentation.view.onboarding.login.createPassword

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.domain.usecase.CreatePasswordUseCase
import com.quarilia.domain.usecase.HomeEmailLoginUseCase
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.SaveUserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.email.resetpassword.UpdatePasswordResult

class CreatePasswordViewModel(
    private val createPasswordUC: CreatePasswordUseCase,
    mHomeEmailLoginUC: HomeEmailLoginUseCase,
    private val generateLinkMobileOtpUC: GenerateOtpMobileUseCase,
    private val generateLinkEmailOtpUC: GenerateOtpEmailUseCase,
    saveUserUC: SaveUserUseCase
) : BaseViewModel() {

    val createPasswordLiveData = MutableLiveData<ResponseWrapper<UpdatePasswordResult>>()
    val mobileOtpLiveData = MutableLiveData<ResponseWrapper<CreatePasswordResult>>()
    val emailOtpLiveData = MutableLiveData<ResponseWrapper<CreatePasswordState>>()

    /**
     * Each ...Result getter returns the same mutable object as its ...LiveData field, so observers
     * may use either name and both can be written to.
     */
    val createPasswordResult: MutableLiveData<ResponseWrapper<UpdatePasswordResult>>
        get() = createPasswordLiveData

    val mobileOtpResult: MutableLiveData<ResponseWrapper<CreatePasswordResult>>
        get() = mobileOtpLiveData

    val emailOtpResult: MutableLiveData<ResponseWrapper<CreatePasswordState>>
        get() = emailOtpLiveData

    fun createPassword(createPasswordRequest: CreatePasswordRequest) {
        createPasswordUC.execute(object : StatefulObserver<ResetPasswordMapper>(this) {
            override fun onSuccess(t: ResetPasswordMapper) {
                // setValue, unlike postValue, must be called on the main thread, so this and the
                // two methods below rely on onSuccess being delivered there.
                createPasswordLiveData.setValue(ResponseWrapper.success(t.toResetPassword()))
            }
        }, createPasswordRequest)
    }

    fun generateEmailOtp(generateOtpMobileRequest: GenerateOtpEmailRequest) {
        generateLinkEmailOtpUC.execute(object : StatefulObserver<CreatePasswordMapper>(this) {
            override fun onSuccess(t: CreatePasswordMapper) {
                emailOtpLiveData.setValue(ResponseWrapper.success(t.toState()))
            }
        }, generateOtpMobileRequest)
    }

    /**
     * The mobile and email OTP calls publish to separate LiveData and share no state, so neither
     * depends on the other having run.
     */
    fun generateMobileOtp(generateOtpMobileRequest: GenerateOtpMobileRequest) {
        generateLinkMobileOtpUC.execute(object : StatefulObserver<CreatePasswordDraft>(this) {
            override fun onSuccess(t: CreatePasswordDraft) {
                mobileOtpLiveData.setValue(ResponseWrapper.success(t.toViewState()))
            }
        }, generateOtpMobileRequest)
    }
}
