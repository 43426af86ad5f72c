package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsCollectionResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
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
) : ObservableOnSubscribe<Response<NewsCollectionResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<NewsCollectionResponse>>) {
        restApiImp.checkInternetConnection(NewsCollectionSessionCallback(this, emitter))
    }
}
