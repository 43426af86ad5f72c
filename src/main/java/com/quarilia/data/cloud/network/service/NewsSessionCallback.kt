/*
 * Connectivity callback for news. On false it emits NoInternetException and returns. On true it
 * requests getNewsByCategoryId from mutualFundService with the category id, page and page size,
 * and gives executeCall response and error handlers built around this callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.NewsItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class NewsSessionCallback(val onSubscribe: NewsOnSubscribe, val emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) :
    Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            return emitter.onError(NoInternetException())
        }
        onSubscribe.restApi.run {
            executeCall(
                this.mutualFundService.getNewsByCategoryId(
                    onSubscribe.categoryId,
                    onSubscribe.page,
                    onSubscribe.pageSize
                ),
                NewsResponseHandler(this@NewsSessionCallback),
                NewsErrorHandler(this@NewsSessionCallback)
            )
        }
    }

}
