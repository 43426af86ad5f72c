/*
 * Runs once the connectivity check has a result for one FAQ-page subscription. With a connection,
 * it asks orderService.getArenaGameFaqs for the parent's page and pageSize and passes the call to
 * api.executeCall, along with handlers that reach the emitter through this lambda. Without a
 * connection, it emits NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Called with the result of the connectivity check
internal class GeniePointsFaqsLambda (
        val parent: GeniePointsFaqsOnSubscribe,
        val emitter: ObservableEmitter<Response<ArrayList<GeniePointsFaqsResponse>>>
) : (Boolean) -> Unit {

        override fun invoke(hasInternetConnection: Boolean) {

                if (hasInternetConnection) {

                        // Page and size go to the service unchanged; no range check happens here.
                        val call = parent.api.orderService.getArenaGameFaqs(parent.page, parent.pageSize)

                        parent.api.executeCall(call, GeniePointsFaqsResponseHandler(this), GeniePointsFaqsErrorHandler(this))
                } else {
                        emitter.onError(NoInternetException())
                }
        }

}
