/*
 * Callback given to the connection check for the bulk portfolio update. On true it runs
 * bulkUpdatePortfolios with response and error consumers bound to this object. Otherwise it fails
 * the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class PortfolioPrivateAllAuthorizer(
    val source: PortfolioPrivateAllSource,
    val emitter: ObservableEmitter<Response<QuariLiaError>>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The request is sent together with its own status as a separate argument, plus the
            // fixed "json" value.
            source.imp.executeCall(
                source.imp.orderService.bulkUpdatePortfolios(
                    source.request,
                    source.request.status,
                    "json"
                ),
                PortfolioPrivateAllResponseConsumer(this),
                PortfolioPrivateAllErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
