/*
 * Keeps every argument of one transaction-report request. On each subscription it starts the
 * connectivity check whose callback makes the call with these values.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class PortfolioTransactionReportObservable(val api: RestApiImp,
                                                    val userId: String,
                                                    val fromDate: String,
                                                    val toDate: String,
                                                    val type: Int,
                                                    val page: Int,
                                                    val pageSize: Int,
                                                    val sortBy: String,
                                                    val order: String,
                                                    val reportId: Int) : ObservableOnSubscribe<Response<ArrayList<PortfolioTransactionReportResponse>>> {

    /**
     * All fields are non-null and reach the service unchanged. A new auth action per subscriber
     * ties the response to that subscriber's emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<PortfolioTransactionReportResponse>>>) {
        api.checkInternetConnection(PortfolioTransactionReportAuthAction(this, emitter))
    }
}
