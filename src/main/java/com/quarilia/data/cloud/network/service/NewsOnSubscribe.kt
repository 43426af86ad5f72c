/*
 * Keeps the category id, page and page size for a news fetch. Every subscription builds a
 * NewsSessionCallback around itself and its emitter, and passes it to checkInternetConnection as
 * the callback that launches the call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class NewsOnSubscribe(val restApi: RestApiImp, val categoryId: Int, val page: Int, val pageSize: Int) :
    ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
        restApi.checkInternetConnection(
            NewsSessionCallback(
                this,
                emitter
            )
        )
    }
}
