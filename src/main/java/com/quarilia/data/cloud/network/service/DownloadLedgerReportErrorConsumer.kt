/*
 * Passes a failed ledger-download call to the emitter as the error that translateError returns.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class DownloadLedgerReportErrorConsumer(
    private val action: DownloadLedgerReportAuthAction
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        action.emitter.onError(
            action.source.api.translateError(throwable)
        )
    }
}
