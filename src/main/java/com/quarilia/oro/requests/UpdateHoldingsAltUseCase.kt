/*
 * Forwards a holdings update to fetchSetupTokenByIds with the portfolio id, token and user id, and
 * returns an OroSetupTokenEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Has the same request and result types as UpdateHoldingsUseCase; the only difference is that it
 * calls fetchSetupTokenByIds instead of fetchSetupToken.
 */
class UpdateHoldingsAltUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupTokenEntity, UpdateOroHoldingsRequest>() {
    override fun buildObservable(param: UpdateOroHoldingsRequest): Observable<OroSetupTokenEntity> {
    return oroRepository.fetchSetupTokenByIds(param.portfolioId, param.token, param.userId)
    }

}
