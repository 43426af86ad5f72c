/*
 * Subscribe hook for the mandate-URL Observable. Each subscription wraps its emitter in a new
 * MandateUrlAuthorizer and passes it to checkInternetConnection, and the authorizer reads these
 * fields when it builds the request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class MandateUrlSource(
    val imp: RestApiImp,
    val accessToken: String?,
    val mandateType: String?,
    val bankId: String?,
    val pan: String?
) : ObservableOnSubscribe<Response<GenerateMandateUrlResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GenerateMandateUrlResponse>>) {
        imp.checkInternetConnection(MandateUrlAuthorizer(this, emitter))
    }
}
