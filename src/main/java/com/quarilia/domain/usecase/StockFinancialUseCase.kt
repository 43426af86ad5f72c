/*
 * Fetches a StockFinancialEntity from MarketApi.getStockDetailsEntity using the single id field of
 * a StockFinancialRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.StockFinancialRequest
import com.quarilia.data.entity.StockFinancialEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class StockFinancialUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<StockFinancialEntity, StockFinancialRequest>() {

    override fun buildObservable(param: StockFinancialRequest): Observable<StockFinancialEntity> {
        // No exchange is sent, unlike CompanyProfileUseCase; id alone is passed for this call.
        return stockRepository.getStockDetailsEntity(param.id)
    }
}
