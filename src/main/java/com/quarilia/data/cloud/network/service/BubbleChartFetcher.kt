/*
 * Takes the connectivity flag and, when online, builds the bubble-chart request and starts it
 * through api.executeCall with consumers that point back to this fetcher for its emitter and api.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class BubbleChartFetcher(
    internal val source: BubbleChartSource,
    internal val emitter: ObservableEmitter<Response<ArrayList<BubbleChartItem>>>
) : Function1<Boolean, Unit> {

    override fun invoke(isConnected: Boolean) {
        // Offline fails fast with NoInternetException; the return stops the request from also
        // running against an emitter that has already ended.
        if (!isConnected) {
            emitter.onError(NoInternetException())
            return
        }
        // Fields are copied as written: symbol, periodId, sector and limit fill bubbleChartType,
        // portfolioId, sectorId and userId, with nulls passed through.
        val request = BubbleChartRequest(
            bubbleChartType = source.symbol,
            portfolioId = source.periodId,
            sectorId = source.sector,
            userId = source.limit,
        )
        source.api.executeCall(
            source.api.orderService.getPortfolioBubbleChart(request),
            onSuccess = BubbleChartSuccessConsumer(this),
            onError = BubbleChartErrorConsumer(this)
        )
    }
}
