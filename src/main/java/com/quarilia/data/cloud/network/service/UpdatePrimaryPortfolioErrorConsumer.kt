/*
 * Ends the primary-portfolio update stream with the error api.translateError derives from a
 * failure passed to accept.
 */
package com.quarilia.data.cloud.network.service

internal class UpdatePrimaryPortfolioErrorConsumer(
    private val fetcher: UpdatePrimaryPortfolioFetcher
) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        fetcher.emitter.onError(fetcher.source.api.translateError(error))
    }
}
