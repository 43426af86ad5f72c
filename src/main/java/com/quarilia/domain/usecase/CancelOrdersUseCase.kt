/*
 * Makes one observable for each cancel-order request and hands the whole list to the
 * ZipRequestUseCase base. Each observable is the user repository's getCodeDetails call for that
 * request's orderId.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CancelOrderRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class CancelOrdersUseCase(private val userRepository: GenieApi) :
    ZipRequestUseCase<PortfolioNameBuilder, List<CancelOrderRequest>>() {

    override fun buildObservables(param: List<CancelOrderRequest>): List<Observable<PortfolioNameBuilder>> {
        val cancelOrders = mutableListOf<Observable<PortfolioNameBuilder>>()
        // The index is ignored, and the input order is kept, so the nth observable matches the nth
        // request. An empty request list gives an empty observable list.
        param.forEachIndexed { _, order ->
            cancelOrders.add(
                userRepository.getCodeDetails(
                    order.orderId
                )
            )
        }
        return cancelOrders
    }
}
