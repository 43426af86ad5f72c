/*
 * Turns a subscription into a cart checkout. Each subscribe wraps the emitter and the four
 * nullable strings (accessToken, pan, ajax, bankAccountNumber) in a CheckoutRCartSessionAction,
 * which it hands to imp.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class CheckoutRCartEmitter(val imp: RestApiImp,
                      private val accessToken: String?,
                      private val pan: String?,
                      private val ajax: String?,
                      private val bankAccountNumber: String?) : ObservableOnSubscribe<Response<CheckoutRCartResponse>> {
    /**
     * This runs once for each subscriber, so every subscription sends its own checkout request.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<CheckoutRCartResponse>>) {
        imp.checkInternetConnection(CheckoutRCartSessionAction(imp, accessToken, pan, ajax, bankAccountNumber, emitter))
    }
}
