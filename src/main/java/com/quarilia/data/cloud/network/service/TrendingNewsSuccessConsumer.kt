/*
 * Turns a trending-news HTTP response into stream events: a 2xx with a body is emitted and then
 * completed, a null body fails with UnknownError, and non-2xx codes fail with an ErrorFactory
 * exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.presentation.view.utils.Logger
import java.util.ArrayList
import retrofit2.Response

internal class TrendingNewsSuccessConsumer(
    internal val fetcher: NewsFetcher
) : io.reactivex.functions.Consumer<Response<ArrayList<NewsItem>>> {

    override fun accept(response: Response<ArrayList<NewsItem>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization <redacted>")
                fetcher.emitter.onNext(response)
                // Completion follows the single item, so a subscriber receives one list per
                // subscription.
                fetcher.emitter.onComplete()
            } else {
                fetcher.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse = fetcher.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                TrendingNewsErrorParser(this)
            )
            // The status code is passed on as it is and only the message depends on parsing; for
            // example, a 401 with no parsed error gives createException(401, null).
            fetcher.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
