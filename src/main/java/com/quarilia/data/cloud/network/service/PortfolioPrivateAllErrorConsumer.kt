package com.quarilia.data.cloud.network.service

import io.reactivex.s.c

internal class PortfolioPrivateAllErrorConsumer(private val authorizer: PortfolioPrivateAllAuthorizer) : c<Throwable> {
    /**
     * Any throwable from the call passes through translateError before reaching emitter.a.
     */
    override fun e(t: Throwable) {
        authorizer.emitter.a(authorizer.source.imp.translateError(t))
    }
}
