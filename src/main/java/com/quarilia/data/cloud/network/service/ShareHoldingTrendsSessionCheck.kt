/*
 * Callback for the connectivity result. With a connection, it requests the trends for the stored
 * companyId and period through executeCall and sends results and failures to the emitter. Without
 * a connection, it fails the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.ArrayList

class ShareHoldingTrendsSessionCheck(
    val observable: ShareHoldingTrendsObservable,
    val emitter: ObservableEmitter<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {
        if (hasInternetConnection) {
            val consumer = ShareHoldingTrendsResponseConsumer(this)
            val error = ShareHoldingTrendsErrorConsumer(this)

            // Both values are read when the connection check answers and passed to the service as
            // they are, nulls included.
            val companyId = observable.companyId
            val period = observable.period
            with(observable.api) {
                executeCall(portfolioService.getShareHoldingTrendsDetails(companyId, period), consumer, error)
            }
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
