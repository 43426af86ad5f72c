/*
 * Provides the Observable's subscribe logic. Each subscription wraps this source and that
 * subscriber's emitter in a new DeleteWatchlistGate and gives it to checkInternetConnection, so
 * the request waits on that check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class DeleteWatchlistSource(
    val restApiImp: RestApiImp,
    val id: Int,
    val name: String?,
    val type: Int,
) : ObservableOnSubscribe<Response<MessageResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<MessageResponse>>) {
        restApiImp.checkInternetConnection(DeleteWatchlistGate(this, emitter))
    }
}
