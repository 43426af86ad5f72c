/*
 * Passes any throwable from the follow-portfolio call through translateError and fails the emitter
 * with the result.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class FollowPortfolioErrorHandler (private val sessionCheck: FollowPortfolioSessionCheck) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.source.api.translateError(error))
    }

}
