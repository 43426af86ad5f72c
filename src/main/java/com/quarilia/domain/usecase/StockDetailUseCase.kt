/*
 * Fetches the AlertEntity for a stock from MarketApi, keyed by a String.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockDetailUseCase(private val stockRepository: MarketApi) : RequestUseCase<AlertEntity, String>() {

    override fun buildObservable(param: String): Observable<AlertEntity> {
        // The key goes to getStockAlert unchanged.
        return stockRepository.getStockAlert(param)
    }
}
