/*
 * Continues a checkout once connectivity is known. On false it ends the stream with
 * NoInternetException; on true it copies the source's fields into a CheckoutRequest and runs it
 * through executeCall with consumers bound to this callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class CheckoutSessionCallback(
    val source: CheckoutCartSource,
    val emitter: ObservableEmitter<Response<CheckoutResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isAvailable: Boolean) = onSessionChecked(isAvailable)

    private fun onSessionChecked(isAvailable: Boolean) {
        if (!isAvailable) {
            emitter.onError(NoInternetException())
            // Returning here stops a request from being sent after the stream has already failed.
            return
        }

        val request = CheckoutRequest()
        request.accessToken = source.accessToken
        request.bankId = source.bankId
        request.pan = source.pan
        request.paymentType = source.paymentType
        request.platform = source.platform
        request.utrn = source.utrn
        request.mandateId = source.mandateId
        request.vpaId = source.vpaId

        // Both consumers receive this callback, which gives them source.restApi and the shared
        // emitter.
        source.restApi.executeCall(
            call = source.restApi.oroWealthService.checkoutCart(request),
            onSuccess = CheckoutResponseConsumer(this),
            onError = CheckoutErrorConsumer(this)
        )
    }
}
