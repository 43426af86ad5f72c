/*
 * Sends a LedgerReportRequest to GenieApi.getLedgerReport and returns the resulting Observable of
 * PortfolioReportLedgerEntity. It adds no mapping, threading or error handling of its own.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class LedgerPageUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<PortfolioReportLedgerEntity, LedgerReportRequest>() {
    override fun buildObservable(param: LedgerReportRequest): Observable<PortfolioReportLedgerEntity> {
        // Eight request fields each feed exactly one named argument. Because the arguments are
        // named, reordering these lines changes nothing. Renaming a parameter of getLedgerReport
        // breaks compilation here.
        return userRepository.getLedgerReport(
            userId = param.debitCredit,
            startDate = param.from,
            endDate = param.monthYear,
            type = param.pageNo,
            page = param.pageSize,
            pageSize = param.portfolioId,
            sortBy = param.to,
            count = param.value,
        )
    }
}
