/*
 * Fetches holdings status for a portfolio and user through the repository's fetchHoldingsStatusAlt
 * and returns a stream of ArrayList of status entities.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Takes the same request type as FetchHoldingsStatusUseCase and differs only in calling
 * fetchHoldingsStatusAlt instead of fetchHoldingsStatus.
 */
class FetchHoldingsStatusAltUseCase(private val oroRepo: AnalyticsRepository): RequestUseCase<ArrayList<FetchOroHoldingsStatusEntity>, FetchOroHoldingsStatusRequest>() {
    override fun buildObservable(param: FetchOroHoldingsStatusRequest): Observable<ArrayList<FetchOroHoldingsStatusEntity>> {
        return oroRepo.fetchHoldingsStatusAlt(param.portfolioId, param.userId)
    }
}
