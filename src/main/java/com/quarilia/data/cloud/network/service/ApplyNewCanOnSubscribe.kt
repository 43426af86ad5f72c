/*
 * Holds the api and the request values for one apply-new-can Observable. Each subscribe call
 * builds a fresh ApplyNewCanLambda around that subscriber's emitter and passes it to
 * api.checkInternetConnection, so every subscriber triggers its own check and its own request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class ApplyNewCanOnSubscribe(
        val api: RestApiImp,
        val accessToken:String,
        val pan:String,
        val dob:String,
        val checkExisting:Boolean?,
        val ajax:Boolean?,
        val platform:String,
        val source:String,
        val forBse:Boolean?
) : ObservableOnSubscribe<Response<ApplyNewCanResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ApplyNewCanResponse>>) {
        api.checkInternetConnection(ApplyNewCanLambda(this, emitter))
    }

}
