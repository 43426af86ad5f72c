package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Returns one page as an ArrayList; buySell and stockMf narrow the entries, and pageNo maps to the
 * repository's page argument. PortfolioTransactionSummaryUseCase reads the same request without
 * paging.
 */
class PortfolioTransactionUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<ArrayList<PortfolioTransactionReportEntity>, PortfolioTransactionReportRequest>() {
    override fun buildObservable(param: PortfolioTransactionReportRequest): Observable<ArrayList<PortfolioTransactionReportEntity>> {
        return userRepository.getTransactionPage(
            buySell = param.buySell,
            from = param.from,
            monthYear = param.monthYear,
            page = param.pageNo,
            pageSize = param.pageSize,
            portfolioId = param.portfolioId,
            stockMf = param.stockMf,
            to = param.to,
            value = param.value,
        )
    }
}
