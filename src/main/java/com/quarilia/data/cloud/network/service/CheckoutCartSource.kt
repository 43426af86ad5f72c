/*
 * Starts a checkout-cart request when subscribed. It keeps the checkout fields and gives a
 * CheckoutSessionCallback to restApi.checkInternetConnection, and the request itself is sent only
 * from that callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class CheckoutCartSource(
    val restApi: RestApiImp,
    val accessToken: String,
    val bankId: String?,
    val pan: String?,
    val paymentType: String?,
    val platform: String?,
    val utrn: String?,
    val mandateId: String?,
    val vpaId: String?
) :
    ObservableOnSubscribe<Response<CheckoutResponse>> {


    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Response<CheckoutResponse>>) {
        // The emitter travels inside the callback, so the consumers built later can push results
        // into this same stream.
        restApi.checkInternetConnection(
            CheckoutSessionCallback(
                this,
                e
            )
        )
    }

}
