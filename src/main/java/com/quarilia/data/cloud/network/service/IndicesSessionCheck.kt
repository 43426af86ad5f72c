/*
 * Callback for the connectivity result. With a connection, it starts the index-returns request
 * through executeCall and wires in a response consumer and an error consumer, both of which report
 * to the stored emitter. Without a connection, it fails the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.ArrayList

class IndicesSessionCheck(
    val observable: IndicesObservable,
    val emitter: ObservableEmitter<Response<ArrayList<IndicesReturnResponseItem>>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {
        if (hasInternetConnection) {
            val consumer = IndicesResponseConsumer(this)
            val error = IndicesErrorConsumer(this)
            with(observable.api) {
                executeCall(portfolioService.getIndexReturns(observable.indexCode), consumer, error)
            }
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
