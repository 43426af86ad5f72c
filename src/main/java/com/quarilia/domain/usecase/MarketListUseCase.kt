/*
 * Fetches index mappers from StockRepository for a String key that is passed straight through.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.IndexMapper
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class MarketListUseCase(private val marketRepository: StockRepository) : RequestUseCase<ArrayList<IndexMapper>, String>() {

    override fun buildObservable(param: String): Observable<ArrayList<IndexMapper>> {
        // The string is passed unchanged, and this class does not check it for empty input.
        return marketRepository.fetchIndexMapper(param)
    }
}
