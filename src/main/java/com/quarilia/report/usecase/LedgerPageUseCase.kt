package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Shares LedgerReportRequest with LedgerReportUseCase; this use case also forwards pageNo as page
 * and pageSize, so the same filters give a paged result instead of an attachment.
 */
class LedgerPageUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<PortfolioReportLedgerEntity, LedgerReportRequest>() {
    override fun buildObservable(param: LedgerReportRequest): Observable<PortfolioReportLedgerEntity> {
        return userRepository.getLedgerPage(
            debitCredit = param.debitCredit,
            from = param.from,
            monthYear = param.monthYear,
            page = param.pageNo,
            pageSize = param.pageSize,
            portfolioId = param.portfolioId,
            to = param.to,
            value = param.value,
        )
    }
}
