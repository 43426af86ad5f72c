package com.quarilia.data.cloud.network.service

internal class UpdatePrimaryPortfolioErrorConsumer(
    private val fetcher: UpdatePrimaryPortfolioFetcher
) : io.reactivex.functions.Consumer<Throwable> {

    /**
     * Each Throwable goes through translateError before reaching emitter.a.
     */
    override fun e(error: Throwable) {
        fetcher.emitter.a(fetcher.source.api.translateError(error))
    }
}
