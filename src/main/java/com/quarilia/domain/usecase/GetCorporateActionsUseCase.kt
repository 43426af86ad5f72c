/*
 * Builds a fetchMarketDraftPage call from a NewCorporateActionsRequest and emits one MarketDraft
 * page.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.data.entity.MarketDraft
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetCorporateActionsUseCase constructor(private val marketRepository: StockRepository) :
    RequestUseCase<MarketDraft, NewCorporateActionsRequest>() {
    override fun buildObservable(param: NewCorporateActionsRequest): Observable<MarketDraft> {
        // Ticker id, type, the from and to dates, page number and page size go through in this
        // order, unchanged, with no check that fromDate precedes toDate.
        return marketRepository.fetchMarketDraftPage(
            param.tickerId,
            param.type,
            param.fromDate,
            param.toDate,
            param.pageNo,
            param.pageSize,
        )
    }

}
