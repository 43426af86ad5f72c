/*
 * Without network access it fails the emitter with NoInternetException. Otherwise it passes
 * toggleUserAlertStatus on orderService to executeCall, with the source's id, enabled,
 * notifications and token passed unchanged even when null. Both handlers reach the emitter and
 * source through this gate.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class ServiceCallGate(
    val source: ServiceCallSource,
    val emitter: ObservableEmitter<Response<QuariLiaError>>,
) : (Boolean) -> Unit {
    override fun invoke(hasAccess: Boolean) {
        if (!hasAccess) {
            emitter.onError(NoInternetException())
            // The return keeps the request from going out once the emitter has failed.
            return
        }
        source.restApiImp.executeCall(
            call =
                source.restApiImp.orderService.toggleUserAlertStatus(
                    source.id,
                    source.enabled,
                    source.notifications,
                    source.token,
                ),
            onSuccess = ServiceCallResponseHandler(this),
            onError = ServiceCallErrorHandler(this),
        )
    }
}
