/*
 * Asks the AnalyticsRepository for a GetPaymentUrlEntity, passing ten GetPaymentUrlRequest fields
 * positionally from accessToken through vpaId. Unlike in CheckoutUseCase, pan comes before bankId
 * here, so each call's own parameter order must be followed when editing.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class PaymentUrlUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<GetPaymentUrlEntity, GetPaymentUrlRequest>() {
    override fun buildObservable(param: GetPaymentUrlRequest): Observable<GetPaymentUrlEntity> {
        return oroRepository.fetchPaymentUrl(param.accessToken, param.pan, param.bankId, param.platform, param.orderIds, param.paymentType, param.cartType, param.mandateId, param.redirectionUrl, param.vpaId)
    }
}
