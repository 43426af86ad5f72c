/*
 * Runs after the connectivity check for one transaction-report subscription. When it receives
 * false, it fails the emitter with NoInternetException. When it receives true, it requests the
 * report with the user, date range, type, paging, sort and report id. It then hands the result to
 * the success and error consumers, which reach back through this object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class PortfolioTransactionReportAuthAction(val observable: PortfolioTransactionReportObservable,
                                                    val emitter: ObservableEmitter<Response<ArrayList<PortfolioTransactionReportResponse>>>) : (Boolean) -> Unit {
    override fun invoke(authenticated: Boolean) {
        fetchIfAuthorized(authenticated)
    }

    fun fetchIfAuthorized(authenticated: Boolean) {
        if (!authenticated) {
            emitter.onError(NoInternetException())
        } else {
            observable.api.executeCall(
                    observable.api.mutualFundPortfolioService.getTransactionReport(observable.userId, observable.fromDate,
                            observable.toDate, observable.type, observable.page, observable.pageSize, observable.sortBy,
                            observable.order, observable.reportId),
                    onSuccess = PortfolioTransactionReportSuccessConsumer(this),
                    onError = PortfolioTransactionReportErrorConsumer(this)
            )
        }
    }
}
