/*
 * Builds line chart data for a single stock by taking the request's first stock filter and passing
 * its days, tickerId and tickerType to the stock repository's fetchStockSummaries.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class GetLineChartUseCase(private val marketRepository: StockRepository) :
    RequestUseCase<ArrayList<LineChartEntity>, LineChartRequest>() {

    override fun buildObservable(param: LineChartRequest): Observable<ArrayList<LineChartEntity>> {
        // Only the first stock filter of the request is used
        val filter: StockFilter = param.stockFilters[0]
        return marketRepository.fetchStockSummaries(
            filter.days,
            filter.tickerId,
            filter.tickerType
        )
    }
}
