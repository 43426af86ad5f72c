package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

/**
 * What the top-5 stocks consumers read: the RestApiImp of the source that made the call, through
 * onSubscribe, and the emitter they end.
 */
internal class Top5StocksSessionHandler(
    val onSubscribe: Source,
    val emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5StocksResponse>>>
) {
    class Source(val restApi: RestApiImp)
}
