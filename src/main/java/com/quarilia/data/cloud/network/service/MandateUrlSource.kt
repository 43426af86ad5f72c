package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

class MandateUrlSource(
    val imp: RestApiImp,
    val accessToken: String,
    val mandateType: String,
    val bankId: String,
    val pan: String
) : k_2<Response<GenerateMandateUrlResponse?>> {

    /**
     * Every call to a makes a new authorizer, so each emitter gets its own check and request.
     */
    override fun a(emitter: j_2<Response<GenerateMandateUrlResponse?>>) {
        imp.checkInternetConnection(MandateUrlAuthorizer(this, emitter))
    }
}
