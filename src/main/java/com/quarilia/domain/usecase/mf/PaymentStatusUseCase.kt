/*
 * Queries payment status through fetchPaymentStatus with the access token, cart type, platform,
 * PAN and order ids of a PaymentStatusRequest.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.payment.PaymentStatusRequest
import com.quarilia.domain.entity.oro.order.cart.payment.PaymentStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class PaymentStatusUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<PaymentStatusEntity, PaymentStatusRequest>() {
    override fun buildObservable(param: PaymentStatusRequest): Observable<PaymentStatusEntity> {
        // The cast needs orderIds to be null or an actual ArrayList at runtime; any other List
        // implementation throws ClassCastException here, before the repository is reached.
        return oroRepository.fetchPaymentStatus(param.accessToken, param.cartType, param.platform, param.pan, param.orderIds as ArrayList<String>?)
    }
}
