/*
 * Runs the checkout when the connection check calls back with a flag. A false flag ends the stream
 * with NoInternetException. A true flag builds a CheckoutRCartRequest from the four captured
 * values and executes it through imp.oroWealthService.checkoutRedeemCart.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRCartRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class CheckoutRCartSessionAction(private val imp: RestApiImp,
                            private val accessToken: String?,
                            private val pan: String?,
                            private val ajax: String?,
                            private val bankAccountNumber: String?,
                            private val emitter: ObservableEmitter<Response<CheckoutRCartResponse>>) : Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            // Returning here keeps the request from being built or sent once the stream has
            // already failed.
            return
        }

        // All four values are copied into the request as given, nulls included. No field is
        // checked or defaulted here, and ajax goes into the isAjax property.
        val request = CheckoutRCartRequest()
        request.accessToken = accessToken
        request.pan = pan
        request.isAjax = ajax
        request.bankAccountNumber = bankAccountNumber

        // The request goes to quariLiaApi2.login; both consumers below share this one emitter.
        val call = imp.oroWealthService.checkoutRedeemCart(request)


        // The success consumer handles every HTTP response, including non-2xx statuses, which it
        // parses with CheckoutRCartErrorParser. The error consumer receives a Throwable instead.
        imp.executeCall(call, CheckoutRCartSuccessConsumer(imp, emitter),
                CheckoutRCartErrorConsumer(imp, emitter))
    }
}
