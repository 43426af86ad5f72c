/*
 * Fetches holdings status for a portfolio id and user id through fetchHoldingsStatus and returns a
 * stream of ArrayList of FetchOroHoldingsStatusEntity.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Shares its request and result types with FetchHoldingsStatusAltUseCase, so callers can swap the
 * two; only the repository method differs.
 */
class FetchHoldingsStatusUseCase(private val oroRepo: AnalyticsRepository): RequestUseCase<ArrayList<FetchOroHoldingsStatusEntity>, FetchOroHoldingsStatusRequest>() {
    override fun buildObservable(param: FetchOroHoldingsStatusRequest): Observable<ArrayList<FetchOroHoldingsStatusEntity>> {
        return oroRepo.fetchHoldingsStatus(param.portfolioId, param.userId)
    }
}
