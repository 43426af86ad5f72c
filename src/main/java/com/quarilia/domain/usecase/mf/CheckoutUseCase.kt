/*
 * Forwards a CheckoutRequest to the AnalyticsRepository's checkout call positionally, as
 * accessToken, bankId, pan, paymentType, platform, utrn, mandateId and vpaId. Because the
 * arguments are not named, the repository's parameter order must match this sequence.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.remote.order.cart.CheckoutEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CheckoutUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<CheckoutEntity, CheckoutRequest>() {
    override fun buildObservable(param: CheckoutRequest): Observable<CheckoutEntity> {
        return oroRepository.checkout(param.accessToken, param.bankId, param.pan, param.paymentType, param.platform, param.utrn, param.mandateId, param.vpaId)
    }
}
