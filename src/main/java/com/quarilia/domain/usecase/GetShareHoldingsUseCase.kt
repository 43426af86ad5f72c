package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ShareHoldingsDetailRequest
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class GetShareHoldingsUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<ShareHoldingsDetailsEntity>,
            ShareHoldingsDetailRequest>() {

    /**
     * Only tickerId and type are forwarded. The same request type also drives the list and summary
     * use cases.
     */
    override fun buildObservable(param: ShareHoldingsDetailRequest): Observable<ArrayList<ShareHoldingsDetailsEntity>> =
        stockRepository.getShareHoldingsDetails(param.tickerId!!, param.type)
}
