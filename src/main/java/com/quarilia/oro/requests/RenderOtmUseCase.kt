/*
 * Sends the access token, bank id, PAN and user id to renderOtm and returns its RenderOtmEntity
 * stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.entity2.RenderOtmEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Internal class; unlike the mandate-list use cases, this one also sends userId.
 */
internal class RenderOtmUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<RenderOtmEntity, RenderOTMRequest>(){

    override fun buildObservable(param: RenderOTMRequest): Observable<RenderOtmEntity> {
    return oroRepository.renderOtm(param.accessToken, param.bankId, param.pan, param.userId)
    }

}
