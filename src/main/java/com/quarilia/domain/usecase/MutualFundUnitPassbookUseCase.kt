/*
 * Loads the entries of one ticker in a portfolio from MarketApi.getPortfolioEntries as an
 * ArrayList of PortfolioEntryDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.entity.PortfolioEntryDraft
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

import java.util.ArrayList

class MutualFundUnitPassbookUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<PortfolioEntryDraft>, MFUnitPassbookRequest>() {

    override fun buildObservable(param: MFUnitPassbookRequest): Observable<ArrayList<PortfolioEntryDraft>> {
        // Reads the same two MFUnitPassbookRequest fields as MutualFundPassbookUseCase, in the
        // same order: portfolioId, then tickerId.
        return stockRepository.getPortfolioEntries(
            param.portfolioId, param.tickerId
        )
    }
}
