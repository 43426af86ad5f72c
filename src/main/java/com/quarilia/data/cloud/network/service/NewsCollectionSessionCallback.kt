/*
 * Runs the news-collection fetch once connectivity is known. It fails the stream with
 * NoInternetException when offline; otherwise it calls mutualFundService.getNewsByCollection and
 * wires the response and error consumers to this callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.NewsCollectionResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class NewsCollectionSessionCallback(
    val source: NewsCollectionSource,
    val emitter: ObservableEmitter<Response<NewsCollectionResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isAvailable: Boolean) = onSessionChecked(isAvailable)

    private fun onSessionChecked(isAvailable: Boolean) {
        if (!isAvailable) {
            emitter.onError(NoInternetException())
            return
        }

        // No request object is built here; pageNumber, pageSize and collectionName are passed as
        // arguments in that order.
        source.restApi.executeCall(
            call = source.restApi.mutualFundService.getNewsByCollection(source.pageNumber, source.pageSize, source.collectionName),
            onSuccess = NewsCollectionResponseConsumer(this),
            onError = NewsCollectionErrorConsumer(this)
        )
    }
}
