package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Request for one portfolio's calculation, keyed by portfolioId, sent only after the connectivity
 * check.
 */
internal class PortfolioSource(
    val api: RestApiImp,
    val portfolioId: Int
) : k_2<Response<PortfolioCalculationResponse>> {

    override fun a(emitter: j_2<Response<PortfolioCalculationResponse>>) {
        api.checkInternetConnection(PortfolioAuthHandler(this, emitter))
    }
}
