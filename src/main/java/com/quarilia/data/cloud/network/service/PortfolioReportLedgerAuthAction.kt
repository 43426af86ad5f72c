/*
 * Fetches one page of the portfolio ledger report after the connectivity check. No connection
 * fails the emitter with NoInternetException. Otherwise eight source fields build the
 * getLedgerReport call, and its result goes to this action's consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class PortfolioReportLedgerAuthAction(
    val source: PortfolioReportLedgerSource,
    val emitter: ObservableEmitter<Response<PortfolioReportLedgerResponse>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternet: Boolean) {
        if (!hasInternet) {
            emitter.onError(NoInternetException())
            return
        }

        val api = source.api

        // The order is fromDate, toDate, reportDate, portfolioId, categoryId, pageNo, sortOrder,
        // pageSize. The arguments are positional, so swapping the three date Strings would compile
        // unnoticed.
        val call = api.mutualFundPortfolioService.getLedgerReport(source.fromDate, source.toDate, source.reportDate, source.portfolioId, source.categoryId, source.pageNo, source.sortOrder, source.pageSize)

        api.executeCall(
            call,
            PortfolioReportLedgerSuccessConsumer(this),
            PortfolioReportLedgerErrorConsumer(this)
        )
    }
}
