/*
 * Loads market items from StockRepository.fetchItems by an integer, either through buildObservable
 * or by calling fetchMarketData directly.
 */
package com.quarilia.domain.usecase

import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class MarketDataUseCase(private val marketRepository: StockRepository) : RequestUseCase<ArrayList<Any>, Any>() {

    /**
     * param must be a Number, or the cast throws ClassCastException; toInt truncates, so 3.9
     * becomes 3.
     */
    override fun buildObservable(param: Any): Observable<ArrayList<Any>> {
        return fetchMarketData((param as Number).toInt())
    }

    fun fetchMarketData(param: Int): Observable<ArrayList<Any>> {
        return marketRepository.fetchItems(param)
    }
}
