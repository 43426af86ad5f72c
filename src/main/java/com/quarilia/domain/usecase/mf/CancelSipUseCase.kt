/*
 * Turns a CancelSIPOrderRequest into a fetchPortfolioNameFor call on the MutualFundRepository. The
 * three identifiers go in the order portfolioId, tickerId, id, so reordering them changes which
 * value lands in each repository parameter.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CancelSipUseCase(private val mutualFundRepo: MutualFundRepository) : RequestUseCase<PortfolioNameBuilder, CancelSIPOrderRequest>() {
    override fun buildObservable(param: CancelSIPOrderRequest): Observable<PortfolioNameBuilder> {
        return mutualFundRepo.fetchPortfolioNameFor(param.portfolioId, param.tickerId, param.id)
    }
}
