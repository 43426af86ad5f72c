package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Stores the four request values; every call to a repeats the connection check and sends a fresh
 * request.
 */
internal class CheckoutRCartEmitter(val imp: RestApiImp,
                      private val accessToken: String,
                      private val pan: String,
                      private val ajax: String,
                      private val bankAccountNumber: String) : k_2<Response<CheckoutRCartResponse>> {
    override fun a(emitter: j_2<Response<CheckoutRCartResponse>>) {
        imp.checkInternetConnection(CheckoutRCartSessionAction(imp, accessToken, pan, ajax, bankAccountNumber, emitter))
    }
}
