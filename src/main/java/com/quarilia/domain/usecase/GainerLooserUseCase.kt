/*
 * Fetches one page of top gainers and losers from StockRepository for an exchange type.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GainerLooserUseCase(marketRepo: StockRepository) : RequestUseCase<TopGainerLooserEntity, MarketsDataViewAllRequest>() {

    private val marketRepository = marketRepo

    override fun buildObservable(param: MarketsDataViewAllRequest): Observable<TopGainerLooserEntity> {
        // pageNo and pageSize pass through unchanged, so paging, including the number the first
        // page has, is up to the repository.
        return marketRepository.fetchTopGainersLosers(param.exchangeType, param.pageNo, param.pageSize)
    }
}
