/*
 * Passes any failure of the bank-mandate call to the subscriber, after the shared RestApiImp's
 * translateError has mapped it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class BankMandatesErrorConsumer(private val parent: BankMandatesAuthCallback)
    : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        parent.emitter.onError(parent.source.api.translateError(error))
    }

}
