/*
 * Turns a CancelOrderRequest into the PortfolioNameBuilder stream returned by
 * GenieApi.getCodeDetails.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CancelOrderRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Cancel user order
 */
class CancelOrderUseCase(private val userRepository: GenieApi) : RequestUseCase<PortfolioNameBuilder, CancelOrderRequest>() {

    /**
     * orderId is the only request field read, and it is passed as-is with no check.
     */
    override fun buildObservable(param:  CancelOrderRequest): Observable<PortfolioNameBuilder> = userRepository.getCodeDetails(param.orderId)
}
