package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class UpdatePrimaryPortfolioSource(
    internal val api: RestApiImp,
    internal val portfolioId: Int,
    internal val userId: Int
) : k_2<Response<UpdatePrimaryPortfolioResponse>> {

    /**
     * Each call to a creates a new fetcher for that emitter. portfolioId and userId pass through
     * unchanged.
     */
    override fun a(emitter: j_2<Response<UpdatePrimaryPortfolioResponse>>) {
        api.checkInternetConnection(UpdatePrimaryPortfolioFetcher(this, emitter))
    }

}
