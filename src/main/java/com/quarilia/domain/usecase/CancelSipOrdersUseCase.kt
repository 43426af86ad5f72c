/*
 * Makes one mutual fund repository observable for each SIP cancel request and hands the list to
 * the ZipRequestUseCase base. Each observable comes from fetchPortfolioNameFor with that request's
 * identifiers.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

class CancelSipOrdersUseCase(mutualFundRepo: MutualFundRepository) :
    ZipRequestUseCase<PortfolioNameBuilder, List<CancelSIPOrderRequest>>() {

    /**
     * The constructor parameter is not declared val, so it is copied into this private property
     * for buildObservables to use.
     */
    private val mutualFundRepository = mutualFundRepo

    override fun buildObservables(param: List<CancelSIPOrderRequest>):
            List<Observable<PortfolioNameBuilder>> {
        val sipCancelOrders = mutableListOf<Observable<PortfolioNameBuilder>>()
        // Each request supplies portfolioId, tickerId and id, in that order. The output keeps the
        // input order, and an empty input gives an empty list.
        param.forEachIndexed { _, order ->
            sipCancelOrders.add(
                mutualFundRepository.fetchPortfolioNameFor(
                    order.portfolioId,
                    order.tickerId,
                    order.id
                )
            )
        }
        return sipCancelOrders
    }
}
