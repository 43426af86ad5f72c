/*
 * Looks up a single PortfolioItemEntity by passing the String parameter straight to
 * PortfolioApi.getPortfolioItem and returning that Observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class PortfolioByIdUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<PortfolioItemEntity,String>() {
    override fun buildObservable(param: String): Observable<PortfolioItemEntity> {
        return portfolioRepository.getPortfolioItem(param)
    }
}
