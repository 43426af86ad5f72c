/*
 * Forwards a PortfolioTransactionReportRequest to GenieApi.getReportAttachment and returns its
 * Observable of AttachmentResponse untouched.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PortfolioTransactionSummaryUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<AttachmentResponse, PortfolioTransactionReportRequest>() {
    override fun buildObservable(param: PortfolioTransactionReportRequest): Observable<AttachmentResponse> {
        // Seven request fields are passed and pageNo and pageSize are left out. The same request
        // object can therefore be reused with PortfolioTransactionUseCase without its paging
        // values changing this call.
        return userRepository.getReportAttachment(
            userId = param.buySell,
            startDate = param.from,
            endDate = param.monthYear,
            type = param.portfolioId,
            format = param.to,
            email = param.stockMf,
            page = param.value,
        )
    }
}
