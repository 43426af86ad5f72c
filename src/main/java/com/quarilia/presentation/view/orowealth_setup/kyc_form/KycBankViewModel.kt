/*
 * Runs the bank verification use case for the sheet and publishes the outcome as a ResponseWrapper
 * in a LiveData that the sheet observes. On success the returned entity is turned into a
 * VerifyResponse with toModel; on error an error wrapper is published with null data and the
 * exception's message.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_form

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.KYCBankVerifyRequest
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.oro.requests.KycBankVerifyUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class KycBankViewModel internal constructor(
    private val mKYCBankVerifyUC: KycBankVerifyUseCase,
    applyNewCanUC: ApplyNewCanUseCase
) : BaseViewModel() {

    /**
     * result returns this same object, so observing either one gives the same values.
     */
    val resultLiveData: MutableLiveData<ResponseWrapper<VerifyResponse>> = MutableLiveData()
    val result: MutableLiveData<ResponseWrapper<VerifyResponse>>
        get() = resultLiveData

    /**
     * Method used to submit the verification details
     *
     */
    fun submitVerification(
        kycBankVerifyRequest: KYCBankVerifyRequest
    ) {

        // The request and the number 3 are passed straight to the use case.
        mKYCBankVerifyUC.execute(
            object : StatefulObserver<OroSetupWrapperEntity>(this@KycBankViewModel) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // With null data, the sheet only hides its progress bar for this case.
                    resultLiveData.setValue(
                        ResponseWrapper.error(null,e.message)
                    )
                }

                override fun onSuccess(t: OroSetupWrapperEntity) {
                    val res = t.toModel()
                    resultLiveData.setValue(
                        ResponseWrapper.success(t.toModel())
                    )
                }
            },
            kycBankVerifyRequest,
            3
        )
    }

    init {
        Logger.logDebug("vm_debug_tag: " + KycBankViewModel::class.java.simpleName)
    }


}
