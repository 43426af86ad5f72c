/*
 * Places an order through GenieApi.placePriroViaOrder, forwarding six fields of
 * OrderTransactionIdRequest and returning its Observable of OrderTransactionIdRequest2.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class BrokerOrderUseCase(private val userRepository: GenieApi) : RequestUseCase<OrderTransactionIdRequest2, OrderTransactionIdRequest>() {

    override fun buildObservable(param: OrderTransactionIdRequest): Observable<OrderTransactionIdRequest2> {
        // securities must be non-null: the !! throws NullPointerException here, before the
        // repository is called.
        return userRepository.placePriroViaOrder(param.brokerName,param.portfolioId,
            param.securities!!,param.platform,param.token,param.userId)
    }
}
