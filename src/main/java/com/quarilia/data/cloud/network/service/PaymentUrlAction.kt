/*
 * Connection-check callback for the cart payment URL. False fails the emitter with
 * NoInternetException before any request object exists. True copies the PaymentUrlSingle's inputs
 * into a new GetPaymentUrlRequest, sends it through oroWealthService, and lets the success and
 * error consumers settle the emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class PaymentUrlAction(val single: PaymentUrlSingle,
                       val emitter: ObservableEmitter<Response<GetPaymentUrlResponse>>) :
        (Boolean) -> Unit {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            return
        }

        // A new request is built on every invocation. Its fields are set one by one from the
        // single, and nothing here checks the nullable ones or gives them defaults.
        val request = GetPaymentUrlRequest()
        request.accessToken = single.accessToken
        request.pan = single.pan
        request.bankId = single.bankId
        request.orderIds = single.orderIds
        request.paymentType = single.paymentType
        request.cartType = single.cartType
        request.mandateId = single.mandateId
        request.redirectionUrl = single.redirectionUrl
        request.vpaId = single.vpaId
        // The consumers are created before the call, so each one holds this action and can reach
        // its emitter.
        single.api.executeCall(single.api.oroWealthService.getCartPaymentUrl(request),
                PaymentUrlSuccessConsumer(this),
                PaymentUrlErrorConsumer(this))
    }
}
