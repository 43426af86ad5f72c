/*
 * Ends the SIP listings stream with api.translateError applied to any failure passed to accept.
 */
package com.quarilia.data.cloud.network.service

internal class SipListingsErrorConsumer(
    private val fetcher: SipListingsFetcher
) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        fetcher.emitter.onError(fetcher.source.api.translateError(error))
    }
}
