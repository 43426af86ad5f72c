package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class DeleteWatchlistSource(
    val restApiImp: RestApiImp,
    val id: Int,
    val name: String,
    val type: Int,
) : k_2<Response<MessageResponse>> {
    override fun a(emitter: j_2<Response<MessageResponse>>) {
        // Only starts the connectivity check. The gate builds and sends the body.
        restApiImp.checkInternetConnection(DeleteWatchlistGate(this, emitter))
    }
}
