/*
 * Runs the trending-news call once the connectivity flag arrives, passing the source's page and
 * pageSize straight to getTrendingNews with no request object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class NewsFetcher(
    internal val source: TrendingNewsSource,
    internal val emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>
) : Function1<Boolean, Unit> {

    override fun invoke(isConnected: Boolean) {
        // When offline, NoInternetException ends the stream and the return skips the call.
        if (!isConnected) {
            emitter.onError(NoInternetException())
            return
        }
        source.api.executeCall(
            source.api.mutualFundService.getTrendingNews(source.page, source.pageSize),
            onSuccess = TrendingNewsSuccessConsumer(this),
            onError = TrendingNewsErrorConsumer(this)
        )
    }
}
