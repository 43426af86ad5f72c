/*
 * Checks a bank verification by passing the access token and validation request id to
 * fetchSetupForm and returning an OroSetupFormEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCVerifyBankStatusRequest
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * The class is internal, so it can only be built inside its own module.
 */
internal class KycVerifyBankStatusUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupFormEntity, KYCVerifyBankStatusRequest>() {
    override fun buildObservable(param: KYCVerifyBankStatusRequest): Observable<OroSetupFormEntity> {
        return oroRepository.fetchSetupForm(param.accessToken, param.validationRequestId)
    }

}
