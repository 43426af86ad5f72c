package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.repository.MutualFundRepository
import io.reactivex.i_2

import java.util.ArrayList

class MutualFundPassbookUseCase(private val mutualFundRepo:MutualFundRepository):
    RequestUseCase<ArrayList<PortfolioItemDraft>,MFUnitPassbookRequest>(){

    override fun fetch(param: MFUnitPassbookRequest):
            i_2<ArrayList<PortfolioItemDraft>> {

        // Portfolio id and ticker id are forwarded unchanged, in that order.
        return mutualFundRepo.getUnitPassbook(param.portfolioId,param.tickerId)
    }
}
