/*
 * Connection-check callback for the main news feed. False fails the emitter with
 * NoInternetException and skips the request. True asks mutualFundService for the given page and
 * page size, and hands the result to NewsSuccessConsumer and NewsErrorConsumer.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.NewsItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

class NewsAction(val single: NewsSingle,
                 val emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) :
        (Boolean) -> Unit {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            return
        }

        single.api.executeCall(single.api.mutualFundService.getMainNews(page = single.page, pageSize = single.pageSize),
                NewsSuccessConsumer(this),
                NewsErrorConsumer(this))
    }
}
