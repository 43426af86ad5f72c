/*
 * Fails the volume shockers emitter with the error that api.translateError produces from the
 * received Throwable.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class VolumeShockersErrorConsumer(private val action: VolumeShockersAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        action.emitter.onError(action.single.api.translateError(e))
    }

}
