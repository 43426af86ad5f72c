/*
 * Ignores its EmptyRequest parameter and returns the Observable of MarketCloseEntity from
 * StockRepository.fetchMarketClose directly.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.MarketCloseEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetMarketUseCase(private val marketRepo: StockRepository) : RequestUseCase<MarketCloseEntity,EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<MarketCloseEntity> {
        // Nothing is read from param, so the result depends only on the repository.
        return marketRepo.fetchMarketClose()
    }
}
