/*
 * Each subscription passes a new ServiceCallGate, built from this source and that subscriber's
 * emitter, to checkInternetConnection. The four nullable fields travel unchanged into
 * toggleUserAlertStatus, and successful responses are typed as QuariLiaError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class ServiceCallSource(
    val restApiImp: RestApiImp,
    val id: String?,
    val enabled: Boolean?,
    val notifications: Boolean?,
    val token: String?,
) : ObservableOnSubscribe<Response<QuariLiaError>> {
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        restApiImp.checkInternetConnection(ServiceCallGate(this, emitter))
    }
}
