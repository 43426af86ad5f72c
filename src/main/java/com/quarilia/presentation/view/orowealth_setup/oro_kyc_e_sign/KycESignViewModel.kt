/*
 * Runs two KYC use cases and publishes each result as a ResponseWrapper in its own LiveData: one
 * for the e-sign URL and one for the dropped-off check. On success, onNext maps the entity with
 * toEntity. On failure, onError first runs StatefulObserver's own handling, then publishes an
 * error with null data and the throwable's message. Results are set with value, which requires the
 * callbacks to run on the main thread.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.d.f.r6.kyc.KycESigningUrlUseCase
import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.orowealth.response.EsignResponse
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class KycESignViewModel(
    mKYCeSigningUrlUC: KycESigningUrlUseCase,
    mKYCIsESigningDroppedOffUC : KycIsESigningDroppedOffUseCase
) : BaseViewModel()
{

    private val kycESignUrlUseCase = mKYCeSigningUrlUC
    private val kycIsESigningDroppedOffUseCase = mKYCIsESigningDroppedOffUC

    /**
     * Backing holders. The public properties expose the same objects as MutableLiveData, so
     * observers can also write to them.
     */
    private val eSignUrlLiveData = MutableLiveData<ResponseWrapper<EsignResponse>>()
    private val droppedOffLiveData = MutableLiveData<ResponseWrapper<ESignDroppedOffResult>>()

    /**
     * The same object that getESignUrlData returns.
     */
    val eSignUrlResult: MutableLiveData<ResponseWrapper<EsignResponse>> = eSignUrlLiveData

    val droppedOffResult: MutableLiveData<ResponseWrapper<ESignDroppedOffResult>> = droppedOffLiveData

    /**
     * Only the fragment's public checkESignDroppedOff calls this.
     */
    fun checkESignDroppedOff(request: KYCIsESigningDroppedOffRequest){
        kycIsESigningDroppedOffUseCase.execute(object :
            StatefulObserver<KycESignFormEntity>(this) {

            override fun onError(e: Throwable) {
                super.onError(e)
                // The message may be null if the throwable has none.
                droppedOffResult.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(t: KycESignFormEntity) {
                val mapper = t.toEntity()

                droppedOffResult.value = (ResponseWrapper.success(mapper))
            }

        }, request, 3)
    }

    /**
     * An accessor for the same LiveData as eSignUrlResult.
     */
    fun getESignUrlData(): MutableLiveData<ResponseWrapper<EsignResponse>> {
        return eSignUrlLiveData
    }
    /**
     * The fragment observes the result through eSignUrlResult.
     */
    fun requestESignUrl(mKYCeSigningUrlRequest: KYCeSigningUrlRequest) {
        kycESignUrlUseCase.execute(object :
            StatefulObserver<KycDocumentEntity>(this) {

            override fun onError(e: Throwable) {
                super.onError(e)
                getESignUrlData().value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(t: KycDocumentEntity) {
                val mapper = t.toEntity()

                // Replaces any earlier result, and observers receive only this latest value.
                getESignUrlData().value = ResponseWrapper.success(mapper)
            }

        }, mKYCeSigningUrlRequest, 3)


    }


    init {
        // Logs the class name once per view model instance, on creation.
        Logger.logDebug("vm_debug_tag: " + this::class.java.simpleName)
    }


}
