/*
 * Loads a saved KYC form through GetSavedKycFormUseCase and publishes the outcome as a
 * ResponseWrapper on LiveData. fetchSavedKycForm starts the call. On success the observer maps the
 * entity into a SaveKYCFormModel. On failure it builds an error wrapper from the exception
 * message.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormModel
import com.quarilia.presentation.view.utils.Logger

 class SavedKycFormViewModel (private var getSavedKYCorm: GetSavedKycFormUseCase) : BaseViewModel() {

    val resultLiveData: MutableLiveData<ResponseWrapper<SaveKYCFormModel>> = MutableLiveData<ResponseWrapper<SaveKYCFormModel>>()
    /**
     * Returns the same object as resultLiveData, so observing either property sees every value
     * that is set.
     */
    val formLiveData: MutableLiveData<ResponseWrapper<SaveKYCFormModel>>
        get() = resultLiveData

    init {
        Logger.logDebug("vm_debug_tag: ${SavedKycFormViewModel::class.java.simpleName}")
    }

    fun fetchSavedKycForm(request: GetSavedKYCFormRequest) {

        getSavedKYCorm.execute(object : StatefulObserver<SaveKycFormEntity>(this) {

            // super.onError runs before the value is set, so the base observer's own handling
            // comes first. Per LiveData, setValue must be called on the main thread.
            override fun onError(e: Throwable) {
                super.onError(e)
                resultLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onNext(t: SaveKycFormEntity) {
                t.toEntity()
                var kycFormModel: SaveKYCFormModel = t.toEntity()
                resultLiveData.setValue(ResponseWrapper.success(kycFormModel))
            }

        }, request, 3)

    }

}
