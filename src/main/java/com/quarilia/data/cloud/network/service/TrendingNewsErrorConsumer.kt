/*
 * Ends the trending-news stream with the error api.translateError returns for a failure passed to
 * accept.
 */
package com.quarilia.data.cloud.network.service

internal class TrendingNewsErrorConsumer(
    private val fetcher: NewsFetcher
) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        fetcher.emitter.onError(fetcher.source.api.translateError(error))
    }
}
