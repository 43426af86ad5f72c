/*
 * Fails the corporate actions emitter with whatever translateError makes of a throwable from the
 * call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class CorporateActionErrorHandler(private val fetcher: CorporateActionsFetcher) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        fetcher.emitter.onError(fetcher.source.api.translateError(error))
    }

}
