/*
 * Starts the bubble-chart chain: each subscribe builds a new BubbleChartFetcher bound to that
 * emitter and passes it to api.checkInternetConnection as the Boolean callback, so each
 * subscription starts its own check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.BubbleChartItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class BubbleChartSource(
    internal val api: RestApiImp,
    internal val symbol: String?,
    internal val periodId: Int?,
    internal val sector: String?,
    internal val limit: Int?
) : ObservableOnSubscribe<Response<ArrayList<BubbleChartItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<BubbleChartItem>>>) {
        api.checkInternetConnection(BubbleChartFetcher(this, emitter))
    }
}
