package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockFinancialRequest
import com.quarilia.data.entity.StockDetailsEntity2
import com.quarilia.repository.MarketApi
import io.reactivex.i_2

class StockFinancialUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<StockDetailsEntity2, StockFinancialRequest>() {

    override fun fetch(param: StockFinancialRequest): i_2<StockDetailsEntity2> {
        // Financials are requested by the request's id field only.
        return stockRepository.getFinancials(param.id)
    }
}
