/*
 * Fetches a CollectionModel for one portfolio id by casting a loosely typed param.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.CollectionModel
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioDetailUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<CollectionModel, Any>() {
    override fun buildObservable(param: Any): Observable<CollectionModel> {
        // A non-Number param throws ClassCastException; a Long beyond Int range wraps on toInt.
        return getPortfolioDetail((param as Number).toInt())
    }

    /**
     * Lets callers with an Int skip the cast.
     */
    fun getPortfolioDetail(portfolioId: Int): Observable<CollectionModel> {
        return portfolioRepository.getCollection(portfolioId)
    }

}
