/*
 * Ends the bubble-chart stream with whatever api.translateError makes of a failure passed to
 * accept.
 */
package com.quarilia.data.cloud.network.service

internal class BubbleChartErrorConsumer(
    private val fetcher: BubbleChartFetcher
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        fetcher.emitter.onError(fetcher.source.api.translateError(error))
    }
}
