package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsCollectionResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * All handling of the connection check is delegated to NewsCollectionSessionCallback, which
 * receives this source and the emitter.
 */
class NewsCollectionSource(
    val restApiImp: RestApiImp,
    val mPage: Int,
    val pageSize: Int,
    val filter: String,
) : k_2<Response<NewsCollectionResponse>> {
    override fun a(emitter: j_2<Response<NewsCollectionResponse>>) {
        restApiImp.checkInternetConnection(NewsCollectionSessionCallback(this, emitter))
    }
}
