/*
 * Subscribe hook for the bulk-update Observable. Each subscription wraps its emitter in a new
 * PortfolioPrivateAllAuthorizer and passes it to checkInternetConnection, and the request object
 * here is sent as the body.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class PortfolioPrivateAllSource(
    val imp: RestApiImp,
    val request: PortFolioPrivateAllRequest
) : ObservableOnSubscribe<Response<QuariLiaError>> {
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        imp.checkInternetConnection(PortfolioPrivateAllAuthorizer(this, emitter))
    }
}
