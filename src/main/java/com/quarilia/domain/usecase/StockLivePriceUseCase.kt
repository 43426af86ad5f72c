/*
 * Turns a list of StockLivePriceRequest into one live-price Observable per ticker and exchange,
 * for a ZipRequestUseCase.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockLivePriceUseCase(private val stockRepository: MarketApi) :
    ZipRequestUseCase<StockLivePriceEntity, Any>() {
    /**
     * A param that is not a List fails this cast; a wrong element type fails only when forEach
     * reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildObservables(param: Any): List<Observable<StockLivePriceEntity>> {
        return fetchLivePrices(param as List<StockLivePriceRequest>)
    }
    /**
     * Each Observable comes from getStockDetailsByPath in input order, so two requests give two
     * Observables at the same positions, and an empty list gives none.
     */
    fun fetchLivePrices(param: List<StockLivePriceRequest>): MutableList<Observable<StockLivePriceEntity>> {
        val list = mutableListOf<Observable<StockLivePriceEntity>>()

        param.forEach {
            list.add(stockRepository.getStockDetailsByPath(it.tickerId, it.exchangeCode))
        }
        return list
    }
}
