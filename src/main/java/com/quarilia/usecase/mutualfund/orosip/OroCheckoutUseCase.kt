/*
 * Places the checkout order for a cart through AnalyticsRepository.placeOrder, forwarding the
 * token, bank, PAN, payment type, platform, utrn, mandate and VPA fields of a CheckoutRequest.
 */
package com.quarilia.usecase.mutualfund.orosip

import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroCheckoutUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CheckoutEntity, CheckoutRequest>() {
    override fun buildObservable(param: CheckoutRequest): Observable<CheckoutEntity> {
        // The eight fields go by position, so their order here must match the parameter list of
        // placeOrder.
        return oroRepository.placeOrder(
            param.accessToken, param.bankId,
            param.pan, param.paymentType,
            param.platform, param.utrn,
            param.mandateId, param.vpaId
        )
    }

}
