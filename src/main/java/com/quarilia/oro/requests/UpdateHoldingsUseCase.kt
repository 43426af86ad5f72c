/*
 * Passes the portfolio id, token and user id from UpdateOroHoldingsRequest to fetchSetupToken and
 * returns its OroSetupTokenEntity stream unchanged.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Callers can use this and UpdateHoldingsAltUseCase interchangeably, since their request and
 * result types match.
 */
class UpdateHoldingsUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupTokenEntity, UpdateOroHoldingsRequest>() {
    override fun buildObservable(param: UpdateOroHoldingsRequest): Observable<OroSetupTokenEntity> {
        return oroRepository.fetchSetupToken(param.portfolioId, param.token, param.userId)
    }
}
