/*
 * Callback for the connectivity result. With a connection, it requests the top-5 sectors page
 * through executeCall and sends results and failures to the stored emitter. Without a connection,
 * it fails the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.ArrayList

class MutualFundsTop5SectorsSessionCheck(
    val observable: MutualFundsTop5SectorsObservable,
    val emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5SectorsResponse>>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {
        if (hasInternetConnection) {
            val consumer = MutualFundsTop5SectorsResponseConsumer(this)
            val error = MutualFundsTop5SectorsErrorConsumer(this)

            // Page, size and category are read from the observable only once the connection check
            // answers, and they are passed to the service unchanged, nulls included.
            val page = observable.page
            val size = observable.size
            val category = observable.category
            with(observable.api) {
                executeCall(portfolioService.getMutualFundTop5SectorsPage(page, size, category), consumer, error)
            }
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
