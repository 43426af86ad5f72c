package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Result type is AttachmentRequest, unlike the AttachmentEntity of LedgerReportUseCase, so the two
 * attachment results cannot be handled by the same typed callback.
 */
class PortfolioProfitLossSummaryUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<AttachmentRequest, PortfolioProfitLossReportRequest>() {
    override fun buildObservable(param: PortfolioProfitLossReportRequest): Observable<AttachmentRequest> {
        return userRepository.getProfitLossSummary(
            gainLoss = param.gainLoss,
            from = param.from,
            monthYear = param.monthYear,
            portfolioId = param.portfolioId,
            to = param.to,
            type = param.type,
            value = param.value,
        )
    }
}
