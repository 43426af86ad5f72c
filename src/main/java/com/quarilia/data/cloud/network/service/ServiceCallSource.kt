package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * enabled and notifications may be null and are handed to the call unchanged.
 */
internal class ServiceCallSource(
    val restApiImp: RestApiImp,
    val id: String,
    val enabled: Boolean?,
    val notifications: Boolean?,
    val token: String,
) : k_2<Response<QuariLiaError>> {
    override fun a(emitter: j_2<Response<QuariLiaError>>) {
        // Only starts the connectivity check. The gate sends the request.
        restApiImp.checkInternetConnection(ServiceCallGate(this, emitter))
    }
}
