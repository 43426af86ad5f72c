/*
 * Adapts the bank-mandate request to an RxJava Observable source. It holds the request fields, and
 * each subscription wraps this object and the subscriber's emitter in a new
 * BankMandatesAuthCallback, which receives the Boolean result of the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class BankMandateListSource(val api: RestApiImp, val accessToken: String?, val mandateType: String?, val bankId: String?, val pan: String?) :
        ObservableOnSubscribe<Response<BankMandatesResponse>> {

    /**
     * Starts the request once the connectivity check reports back.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<BankMandatesResponse>>) {
        api.checkInternetConnection(BankMandatesAuthCallback(this, emitter))
    }
}
