/*
 * An Observable source for a paged, sorted ledger report over a date range. Each subscription
 * hands the connectivity check a new PortfolioReportLedgerAuthAction holding this source and the
 * subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class PortfolioReportLedgerSource(
    val api: RestApiImp,
    val fromDate: String,
    val toDate: String,
    val reportDate: String,
    val portfolioId: Int,
    val categoryId: Int,
    val pageNo: Int,
    val sortOrder: String,
    val pageSize: Int
) : ObservableOnSubscribe<Response<PortfolioReportLedgerResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<PortfolioReportLedgerResponse>>) {
        api.checkInternetConnection(
            PortfolioReportLedgerAuthAction(this, emitter)
        )
    }
}
