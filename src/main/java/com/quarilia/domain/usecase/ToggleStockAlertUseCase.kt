package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ToggleStockAlertRequest
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class ToggleStockAlertUseCase constructor(private val stockRepository: MarketApi) :
    RequestUseCase<PriceAlertBuilder, ToggleStockAlertRequest>() {
    override fun buildObservable(param: ToggleStockAlertRequest): Observable<PriceAlertBuilder> {
        // All four request fields are forwarded in this order; this class does not interpret
        // toggleAll, whose request has no id.
        return stockRepository.getPriceAlerts(param.id, param.status, param.toggleAll, param.userId!!)
    }
}
