package com.quarilia.presentation.view.orowealth_setup.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.d.f.r6.kyc.ApplyNewCan2UseCase
import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.model.ApplyNewCan2Model
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormModel

/**
 * The saved-KYC review screen: loads the saved KYC form into savedKyc and submits the reviewed
 * form as a new CAN, whose status lands in kycStatus.
 */
class KycViewModel(
    private val getSavedKycFormUseCase: GetSavedKycFormUseCase,
    private val applyNewCan2UseCase: ApplyNewCan2UseCase
) : BaseViewModel() {

    val savedKyc = MutableLiveData<ResponseWrapper<SaveKYCFormModel>>()

    val kycStatus = MutableLiveData<ResponseWrapper<ApplyNewCan2Model>>()

    fun requestSavedKyc(request: GetSavedKYCFormRequest) {
        getSavedKycFormUseCase.execute(object : StatefulObserver<SaveKycFormEntity>(this) {
            override fun onSuccess(t: SaveKycFormEntity) {
                savedKyc.value = ResponseWrapper.success(t.toEntity())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                savedKyc.value = ResponseWrapper.error(null, e.message)
            }
        }, request, 3)
    }

    fun submitNewCan(request: ApplyNewCan2Request) {
        applyNewCan2UseCase.execute(object : StatefulObserver<ApplyNewCan2Entity>(this) {
            override fun onSuccess(t: ApplyNewCan2Entity) {
                kycStatus.value = ResponseWrapper.success(t.toViewModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                kycStatus.value = ResponseWrapper.error(null, e.message)
            }
        }, request)
    }
}
