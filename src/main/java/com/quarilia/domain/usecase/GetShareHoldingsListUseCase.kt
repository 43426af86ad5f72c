/*
 * Fetches the share-holdings list for one ticker from the market repository, using the request's
 * tickerId and type.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ShareHoldingsDetailRequest
import com.quarilia.data.entity.ShareHoldingsEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class GetShareHoldingsListUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<ShareHoldingsEntity>,
            ShareHoldingsDetailRequest>() {

    /**
     * tickerId and type are nullable on the request. Both must be set, or the !! operators throw
     * NullPointerException before the repository is called.
     */
    override fun buildObservable(param: ShareHoldingsDetailRequest): Observable<ArrayList<ShareHoldingsEntity>> =
        stockRepository.getShareHoldings(param.tickerId!!, param.type!!)
}
