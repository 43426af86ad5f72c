/*
 * Supplies the AddCashEntity stream for an AddCashInHandRequest by delegating to
 * PortfolioApi.getAddCash.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * This use case is used to add cash in hand
 */
class AddCashInHandUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<AddCashEntity, AddCashInHandRequest>() {

    /**
     * Only cash and portfolioId are read, passed in that order; any other request fields do not
     * reach the repository.
     */
    override fun buildObservable(param: AddCashInHandRequest): Observable<AddCashEntity> =
        portfolioRepository.getAddCash(param.cash, param.portfolioId)
}
