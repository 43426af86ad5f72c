/*
 * Holds paging values and a collection name for a news fetch. When subscribed, it starts the
 * connectivity check, whose callback sends the request with these values.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsCollectionResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class NewsCollectionSource(
    val restApi: RestApiImp,
    val pageNumber: Int,
    val pageSize: Int,
    val collectionName: String

) :
    ObservableOnSubscribe<Response<NewsCollectionResponse>> {


    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Response<NewsCollectionResponse>>) {
        restApi.checkInternetConnection(
            NewsCollectionSessionCallback(
                this,
                e
            )
        )
    }

}
