/*
 * An Observable source for a ledger report download. It emits PfolioDownloadLedgerReportResponse
 * directly, not a Retrofit Response. Each subscription runs the connectivity check with a new
 * DownloadLedgerReportAuthAction for that emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class DownloadLedgerReportSource(
    val api: RestApiImp,
    val fromDate: String,
    val toDate: String,
    val accountCode: String,
    val portfolioId: Int,
    val format: String,
    val reportId: Int
) : ObservableOnSubscribe<PfolioDownloadLedgerReportResponse> {

    override fun subscribe(emitter: ObservableEmitter<PfolioDownloadLedgerReportResponse>) {
        api.checkInternetConnection(
            DownloadLedgerReportAuthAction(this, emitter)
        )
    }
}
