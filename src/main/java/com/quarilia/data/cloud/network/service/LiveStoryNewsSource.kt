/*
 * Holds only restApiImp. Each subscription wraps this source and the subscriber's emitter in a new
 * LiveStoryNewsGate and passes it to checkInternetConnection, so the request waits on that check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class LiveStoryNewsSource(
    val restApiImp: RestApiImp,
) : ObservableOnSubscribe<Response<LiveStoryNewsResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<LiveStoryNewsResponse>>) {
        restApiImp.checkInternetConnection(LiveStoryNewsGate(this, emitter))
    }
}
