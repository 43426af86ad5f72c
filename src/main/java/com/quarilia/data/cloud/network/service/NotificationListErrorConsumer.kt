/*
 * Ends the notification-list stream with the error that translateError derives from a failure of
 * the call.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class NotificationListErrorConsumer(private val authorizer: NotificationListAuthorizer) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        authorizer.emitter.onError(authorizer.source.imp.translateError(t))
    }
}
