/*
 * Loads portfolio items for one mutual fund in a portfolio from MutualFundRepository as an
 * ArrayList of PortfolioItemDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

import java.util.ArrayList

class MutualFundPassbookUseCase(private val mutualFundRepo:MutualFundRepository):
    RequestUseCase<ArrayList<PortfolioItemDraft>,MFUnitPassbookRequest>(){

    override fun buildObservable(param: MFUnitPassbookRequest):
            Observable<ArrayList<PortfolioItemDraft>> {

        // Shares MFUnitPassbookRequest with MutualFundUnitPassbookUseCase but queries
        // MutualFundRepository rather than MarketApi.
        return mutualFundRepo.fetchPortfolioItems(param.portfolioId,param.tickerId)
    }
}
