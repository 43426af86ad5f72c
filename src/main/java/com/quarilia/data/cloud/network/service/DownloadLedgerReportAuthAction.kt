/*
 * Requests a ledger report file once connectivity is confirmed. No connection fails the emitter
 * with NoInternetException. Otherwise the source's six report fields build the
 * downloadLedgerReport call, and the file consumers handle the outcome.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import io.reactivex.ObservableEmitter

internal class DownloadLedgerReportAuthAction(
    val source: DownloadLedgerReportSource,
    val emitter: ObservableEmitter<PfolioDownloadLedgerReportResponse>
) : (Boolean) -> Unit {

    override fun invoke(hasInternet: Boolean) {
        if (!hasInternet) {
            emitter.onError(NoInternetException())
            return
        }

        val api = source.api
        // The arguments are positional: fromDate, toDate, accountCode, portfolioId, format,
        // reportId. Swapping two String fields here would compile and still send wrong values.
        val call = api.mutualFundPortfolioService.downloadLedgerReport(source.fromDate, source.toDate, source.accountCode, source.portfolioId, source.format, source.reportId)

        api.executeCall(
            call,
            DownloadLedgerReportSuccessConsumer(this),
            DownloadLedgerReportErrorConsumer(this)
        )
    }
}
