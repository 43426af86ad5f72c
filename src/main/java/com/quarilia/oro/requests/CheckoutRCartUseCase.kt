/*
 * Checks out the R cart: the access token, PAN, isAjax flag and bank account number go to
 * checkoutRCart, whose CheckoutRCartEntity stream is returned without change.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRCartRequest
import com.quarilia.data.remote.order.cart.CheckoutRCartEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CheckoutRCartUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<CheckoutRCartEntity, CheckoutRCartRequest>(){
    override fun buildObservable(param: CheckoutRCartRequest): Observable<CheckoutRCartEntity> {
        // No field is checked before the call, so blank or missing values are passed on as they
        // are.
        return oroRepository.checkoutRCart(param.accessToken, param.pan, param.isAjax, param.bankAccountNumber)
    }
}
