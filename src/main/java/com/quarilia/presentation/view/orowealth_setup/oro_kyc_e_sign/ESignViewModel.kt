/*
 * Runs two use cases for the e-sign screen and publishes each outcome as a ResponseWrapper through
 * its own LiveData. submitESignDroppedOff maps a KycESignFormEntity into an ESignDroppedOffResult.
 * fetchRewardPoints maps a GetOroRewardPointsEntity into a GetOroRewardPointsModel. On failure,
 * both post an error wrapper with null data and the throwable's message. Each LiveData has two
 * getters that return the same instance, so an observer gets the same updates through either one.
 */
package com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.d.f.r6.kyc.GetOroRewardPointsUseCase
import com.quarilia.d.f.r6.kyc.KycIsESigningDroppedOffUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.model.GetOroRewardPointsModel
import com.quarilia.presentation.view.utils.Logger

class ESignViewModel(
    private val mKYCIsESigningDroppedOffUC: KycIsESigningDroppedOffUseCase,
    private val getOroRewardPointsUC : GetOroRewardPointsUseCase
) : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: " + this::class.java.simpleName)
    }

    /**
     * Both getDroppedOffResult and getDroppedOffLiveData return this instance; the activity
     * observes it through getDroppedOffResult.
     */
    private val droppedOffResult = MutableLiveData<ResponseWrapper<ESignDroppedOffResult>>()

    fun submitESignDroppedOff(request: KYCIsESigningDroppedOffRequest) {
        // The callbacks assign value directly, which LiveData allows only on the main thread, so
        // the use case must deliver onSuccess and onError there.
        mKYCIsESigningDroppedOffUC.execute(object: StatefulObserver<KycESignFormEntity>(this) {
            override fun onSuccess(entity: KycESignFormEntity) {
                getDroppedOffLiveData().value = ResponseWrapper.success(entity.toEntity())
            }

            override fun onError(error: Throwable) {
                // The base StatefulObserver handling runs before the error is published to
                // observers.
                super.onError(error)
                getDroppedOffLiveData().value = ResponseWrapper.error(null, error.message)
            }
        }, request, 3)
    }

    fun getDroppedOffResult(): MutableLiveData<ResponseWrapper<ESignDroppedOffResult>> {
        return droppedOffResult
    }

    /**
     * Holds the reward-points result from fetchRewardPoints, which is what the activity's KYC
     * status observer reads.
     */
    private val kycStatusResult = MutableLiveData<ResponseWrapper<GetOroRewardPointsModel>>()

    fun getKycStatusResult(): MutableLiveData<ResponseWrapper<GetOroRewardPointsModel>> {
        return kycStatusResult
    }

    fun getDroppedOffLiveData(): MutableLiveData<ResponseWrapper<ESignDroppedOffResult>> {
        return droppedOffResult
    }

    fun fetchRewardPoints(request: GetOroRewardPointsRequest){
        getOroRewardPointsUC.execute(object: StatefulObserver<GetOroRewardPointsEntity>(this){
            override fun onSuccess(entity: GetOroRewardPointsEntity) {
                // The entity is mapped into the GetOroRewardPointsModel whose geniePointRewarded
                // and geniePoints the activity reads.
                getKycStatusResult().value = ResponseWrapper.success(entity.toRequest())
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                kycStatusResult.value = ResponseWrapper.error(null,error.message)
            }
        },request, 3)
    }

    fun getKycStatusLiveData(): MutableLiveData<ResponseWrapper<GetOroRewardPointsModel>> {
        return kycStatusResult
    }
}
