package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

class PortfolioPrivateAllSource(
    val imp: RestApiImp,
    val request: PortFolioPrivateAllRequest
) : k_2<Response<QuariLiaError?>> {
    /**
     * Each call to a makes a new authorizer, so every emitter gets its own connection check.
     */
    override fun a(emitter: j_2<Response<QuariLiaError?>>) {
        imp.checkInternetConnection(PortfolioPrivateAllAuthorizer(this, emitter))
    }
}
