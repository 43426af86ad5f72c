/*
 * Cancels an SIP registration: the request's access token, SIP registration id and PAN go to the
 * repository's cancelOroWealthSip, and its Observable is returned as is.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.CancelSipRequest
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CancelSipUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<CancelOroWealthSipEntity, CancelSipRequest>() {
    override fun buildObservable(param: CancelSipRequest): Observable<CancelOroWealthSipEntity> {
        // No mapping or error handling is added here, so values and errors come straight from the
        // repository stream.
        return oroRepository.cancelOroWealthSip(param.accessToken, param.sipRegistrationId, param.pan)
    }
}
