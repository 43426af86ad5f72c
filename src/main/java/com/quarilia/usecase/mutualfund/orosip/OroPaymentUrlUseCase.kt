/*
 * Requests a payment URL for cart orders via fetchPaymentUrlWithOptions. It forwards ten fields of
 * a GetPaymentUrlRequest, including the order ids, the cart type, the mandate id and the
 * redirection URL.
 */
package com.quarilia.usecase.mutualfund.orosip

import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroPaymentUrlUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<GetPaymentUrlEntity, GetPaymentUrlRequest>() {
    override fun buildObservable(param: GetPaymentUrlRequest): Observable<GetPaymentUrlEntity> {
        // Arguments are positional. Here pan comes before bankId, while OroCheckoutUseCase passes
        // bankId first, so check each call's own signature when editing it.
        return oroRepository.fetchPaymentUrlWithOptions(
            param.accessToken, param.pan,
            param.bankId, param.platform,
            param.orderIds, param.paymentType,
            param.cartType, param.mandateId,
            param.redirectionUrl, param.vpaId
        )
    }

}
