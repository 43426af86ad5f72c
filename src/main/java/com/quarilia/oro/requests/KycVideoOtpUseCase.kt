/*
 * Passes the access token, value and type to fetchSetupDetails and returns its
 * OroSetupDetailsEntity stream unchanged.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.KYCVideoOtpRequest
import com.quarilia.data.entity2.OroSetupDetailsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

internal class KycVideoOtpUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupDetailsEntity, KYCVideoOtpRequest>() {

    override fun buildObservable(param: KYCVideoOtpRequest): Observable<OroSetupDetailsEntity> {
        // value and type are forwarded without checks or defaults.
        return oroRepository.fetchSetupDetails(param.accessToken, param.value, param.type)

    }

}
