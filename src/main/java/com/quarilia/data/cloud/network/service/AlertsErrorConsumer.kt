/*
 * Fails the alerts emitter with whatever api.translateError returns for the Throwable it receives.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class AlertsErrorConsumer(private val action: AlertsAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        action.emitter.onError(action.single.api.translateError(e))
    }

}
