/*
 * Calls getPriceAlerts with a ToggleStockAlertRequest's id, status, toggleAll and userId, emitting
 * a PriceAlertBuilder.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ToggleStockAlertRequest
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class ToggleStockAlertStatusUseCase constructor(private val stockRepository: MarketApi) :
    RequestUseCase<PriceAlertBuilder, ToggleStockAlertRequest>() {
    override fun buildObservable(param: ToggleStockAlertRequest): Observable<PriceAlertBuilder> {
        // A null id or userId throws NullPointerException from buildObservable itself; status and
        // toggleAll are passed as they are.
        return stockRepository.getPriceAlerts(param.id!!, param.status, param.toggleAll, param.userId!!)
    }
}
