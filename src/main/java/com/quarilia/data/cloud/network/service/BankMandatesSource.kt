/*
 * As an ObservableOnSubscribe, each subscription wraps its emitter and this source's api,
 * accessToken, mandateType, bankId and pan in a new BankMandatesSessionCheck. It passes that check
 * to checkInternetConnection as its Boolean callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class BankMandatesSource(val api: RestApiImp, val accessToken : String?, val mandateType : String?, val bankId : String?,val pan : String?) : ObservableOnSubscribe<Response<BankMandatesResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<BankMandatesResponse>>) {
        api.checkInternetConnection (BankMandatesSessionCheck(
            this,
            emitter
        ))
    }

}
