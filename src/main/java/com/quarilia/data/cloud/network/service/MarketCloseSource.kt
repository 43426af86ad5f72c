package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.market.MarketCloseResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Request that takes no arguments. Connectivity is checked first, as for the other sources.
 */
internal class MarketCloseSource(
    val api: RestApiImp
) : k_2<Response<MarketCloseResponse>> {

    override fun a(emitter: j_2<Response<MarketCloseResponse>>) {
        api.checkInternetConnection(MarketCloseAuthHandler(this, emitter))
    }
}
