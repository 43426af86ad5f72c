/*
 * Sends the access token, name, account number and IFSC to fetchSetupWrapper and returns its
 * OroSetupWrapperEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.KYCBankVerifyRequest
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Internal class; nothing here validates the IFSC or the account number before the call.
 */
internal class KycBankVerifyUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupWrapperEntity, KYCBankVerifyRequest>() {
    override fun buildObservable(param: KYCBankVerifyRequest): Observable<OroSetupWrapperEntity> {
        return oroRepository.fetchSetupWrapper(param.accessToken, param.name, param.accountNumber, param.ifsc)
    }

}
