/*
 * Fetches share-holdings trend data for one ticker through the market repository's
 * getShareHoldingsTrend. It uses the same request type as the list and detail use cases.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ShareHoldingsDetailRequest
import com.quarilia.data.entity.ShareHoldingsTrendBuilder
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class GetShareHoldingsSummaryUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<ShareHoldingsTrendBuilder>,
            ShareHoldingsDetailRequest>() {

    /**
     * The request's tickerId and type must both be non-null. Otherwise the !! operators throw
     * NullPointerException while the observable is being built.
     */
    override fun buildObservable(param: ShareHoldingsDetailRequest):
            Observable<ArrayList<ShareHoldingsTrendBuilder>> =
        stockRepository.getShareHoldingsTrend(param.tickerId!!, param.type!!)
}
