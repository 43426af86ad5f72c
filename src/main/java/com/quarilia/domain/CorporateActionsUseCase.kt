/*
 * Fetches a MarketDraft for a corporate actions request by forwarding the request's fields to
 * StockRepository.fetchMarketDraft and returning its observable.
 */
package com.quarilia.domain

import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.data.entity.MarketDraft
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class CorporateActionsUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<MarketDraft, HomeNewCorporateActionsRequest>() {
    override fun buildObservable(param: HomeNewCorporateActionsRequest): Observable<MarketDraft> =
        marketRepository.fetchMarketDraft(
            query = param.tickerId,
            symbols = param.type,
            category = param.fromDate,
            region = param.toDate,
            page = param.pageNo,
            pageSize = param.pageSize,
            refresh = param.isHomePage
        )
}
