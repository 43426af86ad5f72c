/*
 * Gets a mandate's status from fetchMandateStatus using the mandate id and access token, and
 * returns a MandateStatusEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.MandateStatusRequest
import com.quarilia.entity.mandate.MandateStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

internal class MandateStatusUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<MandateStatusEntity, MandateStatusRequest>() {
    override fun buildObservable(param: MandateStatusRequest): Observable<MandateStatusEntity> {
        // The mandate id comes first and the token second, the reverse of the mandate-list calls
        // in this package.
        return oroRepository.fetchMandateStatus(param.mandateId, param.accessToken)
    }

}
