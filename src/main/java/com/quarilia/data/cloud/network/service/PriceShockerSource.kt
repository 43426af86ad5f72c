/*
 * Starts the price shocker request on subscription. Each subscriber gets a new
 * PriceShockerSessionGate that pairs this source's portfolio id, client id and archived flag with
 * that subscriber's emitter, and the gate is handed to checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.market.PriceShockerResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class PriceShockerSource(
    val imp: RestApiImp,
    val portfolioId: String?,
    val clientId: Int?,
    val isArchived: Int?
) : ObservableOnSubscribe<Response<ArrayList<PriceShockerResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<PriceShockerResponse>>>) {
        imp.checkInternetConnection(PriceShockerSessionGate(this, emitter))
    }
}
