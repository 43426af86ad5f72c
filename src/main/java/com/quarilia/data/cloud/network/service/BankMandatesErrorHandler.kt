/*
 * Ends the bank mandates emitter with translateError's version of any throwable the call raises.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class BankMandatesErrorHandler (private val sessionCheck: BankMandatesSessionCheck) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        sessionCheck.emitter.onError(sessionCheck.source.api.translateError(error))
    }

}
