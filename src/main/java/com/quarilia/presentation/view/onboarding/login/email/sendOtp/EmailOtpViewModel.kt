/*
 * Runs the email OTP use case and posts each result on a single LiveData, mapped to
 * CreatePasswordState and wrapped as a success. getEmailOtpLiveData and getOtpResultLiveData
 * return the same object, so the fragment observing one receives values posted through the other.
 * The StatefulObserver is built with this view model as its argument.
 */
package com.quarilia.presentation.view.onboarding.login.email.sendOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GenerateOtpEmailRequest
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.domain.usecase.GenerateOtpEmailUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordState

class EmailOtpViewModel(mHomeEmailLoginUC: GenerateOtpEmailUseCase) :
    BaseViewModel() {

    private val generateOtpEmailUseCase: GenerateOtpEmailUseCase = mHomeEmailLoginUC
    private val emailOtpLiveData: MutableLiveData<ResponseWrapper<CreatePasswordState>> = MutableLiveData()
    /**
     * Returns the mutable holder itself rather than a read-only view.
     */
    fun getEmailOtpLiveData(): MutableLiveData<ResponseWrapper<CreatePasswordState>> {
        return emailOtpLiveData
    }

    fun getOtpResultLiveData(): MutableLiveData<ResponseWrapper<CreatePasswordState>> {
        return emailOtpLiveData
    }

    /**
     * postValue works from any thread, but if several values are posted before the main thread
     * runs, observers receive only the last one.
     */
    fun generateOtp(generateOtpMobileRequest: GenerateOtpEmailRequest) {
        generateOtpEmailUseCase.execute(
            object : StatefulObserver<CreatePasswordMapper>(this) {
                override fun onNext(t: CreatePasswordMapper) {
                    // Only the success path is handled here; onNext never posts an error wrapper.
                    getOtpResultLiveData().postValue(ResponseWrapper.success(t.toState()))
                }
            },
            generateOtpMobileRequest
        )
    }

}
