package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class LiveStoryNewsSource(
    val restApiImp: RestApiImp,
) : k_2<Response<LiveStoryNewsResponse>> {
    override fun a(emitter: j_2<Response<LiveStoryNewsResponse>>) {
        // Only starts the connectivity check. The gate sends the request.
        restApiImp.checkInternetConnection(LiveStoryNewsGate(this, emitter))
    }
}
