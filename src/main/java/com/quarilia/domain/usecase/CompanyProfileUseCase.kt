/*
 * Fetches stock details for one ticker by handing the request's tickerId and exchangeType to
 * MarketApi.getStockDetails.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.CompanyProfileRequest
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class CompanyProfileUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<StockDetailsModel, CompanyProfileRequest>() {
    override fun buildObservable(param: CompanyProfileRequest): Observable<StockDetailsModel> {
        // No value is checked or defaulted here; the Observable from MarketApi is returned
        // directly.
        return stockRepository.getStockDetails(param.tickerId, param.exchangeType)
    }
}
