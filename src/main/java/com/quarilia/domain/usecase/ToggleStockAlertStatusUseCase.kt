package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.stocks.ToggleStockAlertRequest
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.repository.MarketApi
import io.reactivex.i_2

class ToggleStockAlertStatusUseCase constructor(private val stockRepository: MarketApi) :
    RequestUseCase<PriceAlertBuilder, ToggleStockAlertRequest>() {
    override fun execute(param: ToggleStockAlertRequest): i_2<PriceAlertBuilder> {
        // Makes the same toggleStockAlert call with the same arguments as ToggleStockAlertUseCase.
        return stockRepository.toggleStockAlert(param.id, param.status, param.toggleAll, param.userId)
    }
}
