/*
 * Holds the two results the send-code screen watches: the outcome of a code request and the list
 * of ISD codes. Each load runs through a use case with a StatefulObserver bound to this view
 * model. Only onNext is overridden, and it wraps the mapped result as a success in the matching
 * LiveData.
 */
package com.quarilia.presentation.view.onboarding.login.mobile.sendOtp

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GenerateOtpMobileRequest
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.domain.usecase.GenerateOtpMobileUseCase
import com.quarilia.domain.usecase.GetUserProfileUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.onboarding.login.createPassword.CreatePasswordResult

class SendOtpViewModel(
    private val generateLinkMobileOtpUC: GenerateOtpMobileUseCase,
    private val isdCodesUC: GetUserProfileUseCase,
) : BaseViewModel() {

    val otpState = MutableLiveData<ResponseWrapper<CreatePasswordResult>>()
    val isdCodesState = MutableLiveData<ResponseWrapper<IsdCodesResponse>>()

    fun requestOtp(generateOtpMobileRequest: GenerateOtpMobileRequest) {
        generateLinkMobileOtpUC.execute(
            object : StatefulObserver<CreatePasswordDraft>(this){
                override fun onNext(t: CreatePasswordDraft) {
                    // postValue lets onNext run on any thread. If several values are posted before
                    // the main thread handles them, only the last one is delivered.
                    otpState.postValue(ResponseWrapper.success(t.toViewState()))
                }
            },
            generateOtpMobileRequest
        )
    }

    /**
     * The mutable LiveData itself is returned, so callers can also set values on it.
     */
    fun getOtpData(): MutableLiveData<ResponseWrapper<CreatePasswordResult>> {
        return otpState
    }

    /**
     * The use case runs with an EmptyRequest. toOtpRequestModel turns the OtpRequestEntity it
     * emits into the IsdCodesResponse that IsdCodesObserver reads.
     */
    fun loadIsdCodes() {
        isdCodesUC.execute(
            object : StatefulObserver<OtpRequestEntity>(this){
                override fun onNext(t: OtpRequestEntity) {
                    isdCodesState.postValue( ResponseWrapper.success(t.toOtpRequestModel()))
                }
            },
            EmptyRequest()
        )
    }

    fun getIsdCodesData(): MutableLiveData<ResponseWrapper<IsdCodesResponse>> {
        return isdCodesState
    }
}
