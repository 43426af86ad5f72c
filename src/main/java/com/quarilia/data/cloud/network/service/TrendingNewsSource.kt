/*
 * Holds paging values and, on each subscribe, hands a new NewsFetcher bound to that emitter to
 * api.checkInternetConnection, so every subscriber repeats the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class TrendingNewsSource(
    internal val api: RestApiImp,
    internal val page: Int,
    internal val pageSize: Int,
) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
        api.checkInternetConnection(NewsFetcher(this, emitter))
    }

}
