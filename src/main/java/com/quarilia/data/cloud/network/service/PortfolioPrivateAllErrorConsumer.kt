/*
 * Ends the bulk-update stream with the error that translateError derives from a failure of the
 * call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class PortfolioPrivateAllErrorConsumer(private val authorizer: PortfolioPrivateAllAuthorizer) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        authorizer.emitter.onError(authorizer.source.imp.translateError(t))
    }
}
