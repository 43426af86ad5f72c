/*
 * Fetches a ticker's corporate actions from MarketApi as an ArrayList of
 * StockCorporateActionEntity, passing the request's purposeFlag and tickerId.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.StockCorporateActionRequest
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

import java.util.ArrayList

class CorporateActionUseCase(private val stockRepository: MarketApi) :
    RequestUseCase<ArrayList<StockCorporateActionEntity>, StockCorporateActionRequest>() {

    override fun buildObservable(param: StockCorporateActionRequest): Observable<ArrayList<StockCorporateActionEntity>> {
        // purposeFlag is passed first and tickerId second, matching the parameter order of
        // getCorporateActions.
        return stockRepository.getCorporateActions(param.purposeFlag, param.tickerId)
    }

}
