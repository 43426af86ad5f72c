/*
 * Sends a PortfolioTransactionReportRequest to GenieApi.getTransactionReport and returns an
 * Observable whose value is an ArrayList of PortfolioTransactionReportEntity.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PortfolioTransactionUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<ArrayList<PortfolioTransactionReportEntity>, PortfolioTransactionReportRequest>() {
    override fun buildObservable(param: PortfolioTransactionReportRequest): Observable<ArrayList<PortfolioTransactionReportEntity>> {
        // Nine named arguments are each filled from one request field, including both paging
        // fields. The summary use case reads the same stockMf field, so both calls see one value
        // from a shared request.
        return userRepository.getTransactionReport(
            userId = param.buySell,
            startDate = param.from,
            endDate = param.monthYear,
            type = param.pageNo,
            page = param.pageSize,
            pageSize = param.portfolioId,
            sortBy = param.stockMf,
            sortOrder = param.to,
            count = param.value,
        )
    }
}
