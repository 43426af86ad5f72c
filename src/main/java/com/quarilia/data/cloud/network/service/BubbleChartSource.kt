package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.BubbleChartItem
import io.reactivex.j_2
import io.reactivex.k_2
import java.util.ArrayList
import retrofit2.Response

/**
 * periodId and limit may be null, but symbol and sector may not. All four reach the request as
 * given.
 */
internal class BubbleChartSource(
    internal val api: RestApiImp,
    internal val symbol: String,
    internal val periodId: Int?,
    internal val sector: String,
    internal val limit: Int?
) : k_2<Response<ArrayList<BubbleChartItem>>> {
    override fun a(emitter: j_2<Response<ArrayList<BubbleChartItem>>>) {
        api.checkInternetConnection(BubbleChartFetcher(this, emitter))
    }
}
