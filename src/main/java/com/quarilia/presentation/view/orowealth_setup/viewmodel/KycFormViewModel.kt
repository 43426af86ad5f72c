/*
 * Saves a KYC form and fetches a previously saved one through two use cases, publishing each
 * result or error message into its own LiveData. Both results map to SaveKYCFormModel, and each
 * LiveData has two getter names that return the same instance.
 */
package com.quarilia.presentation.view.orowealth_setup.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.d.f.r6.kyc.GetSavedKycFormUseCase
import com.quarilia.d.f.r6.kyc.SaveKycUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.model.SaveKYCFormModel
import com.quarilia.presentation.view.utils.Logger

class KycFormViewModel(
        private val saveKycFormUC: SaveKycUseCase,
        private val getSavedKYCorm: GetSavedKycFormUseCase
) : BaseViewModel() {
    private val saveKycFormLiveData = MutableLiveData<ResponseWrapper<SaveKYCFormModel>>()
    private val savedKycFormLiveData = MutableLiveData<ResponseWrapper<SaveKYCFormModel>>()

    init {
        Logger.logDebug("vm_debug_tag: " + KycFormViewModel::class.java.simpleName)
    }

    /**
     * Publishes to savedKycFormLiveData, which getSavedKycFormResult also returns.
     */
    fun fetchSavedKycForm(request: GetSavedKYCFormRequest) {
        getSavedKYCorm.execute(object : StatefulObserver<SaveKycFormEntity>(this) {
            override fun onSuccess(t: SaveKycFormEntity) {
                val saveKycFormResult = t.toEntity()
                getSavedKycFormStatus().setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The error wrapper holds no data, only the exception message.
                getSavedKycFormStatus().setValue(ResponseWrapper.error(null,e.message))
            }

        }, param = request)
    }

    fun getSavedKycFormResult(): MutableLiveData<ResponseWrapper<SaveKYCFormModel>> {
        return savedKycFormLiveData
    }

    fun getSavedKycFormStatus(): MutableLiveData<ResponseWrapper<SaveKYCFormModel>> {
        return savedKycFormLiveData
    }

    fun getSaveKycFormResult(): MutableLiveData<ResponseWrapper<SaveKYCFormModel>> {
        return saveKycFormLiveData
    }

    /**
     * Publishes to saveKycFormLiveData, separate from the fetched form, so a save result never
     * replaces a loaded form.
     */
    fun saveKycForm(request: SaveKycRequest) {
        saveKycFormUC.execute(object : StatefulObserver<SaveKycFormEntity>(this) {
            override fun onSuccess(t: SaveKycFormEntity) {
                t.toEntity()
                getSaveKycFormResult().setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getSaveKycFormResult().setValue(ResponseWrapper.error(null,e.message))
            }
        }, request)
    }

    /**
     * Alias of getSaveKycFormResult.
     */
    fun getSaveKycFormStatus() = saveKycFormLiveData
}
