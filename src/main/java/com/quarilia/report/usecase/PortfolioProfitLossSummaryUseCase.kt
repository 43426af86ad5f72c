/*
 * Forwards a PortfolioProfitLossReportRequest to GenieApi.requestReportAttachment and returns the
 * Observable of AttachmentRequest it yields, with nothing in between.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PortfolioProfitLossSummaryUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<AttachmentRequest, PortfolioProfitLossReportRequest>() {
    override fun buildObservable(param: PortfolioProfitLossReportRequest): Observable<AttachmentRequest> {
        // Seven fields are forwarded. The request's pageNo and pageSize are not read here, whereas
        // PortfolioProfitLossUseCase sends both from the same request type.
        return userRepository.requestReportAttachment(
            userId = param.gainLoss,
            startDate = param.from,
            endDate = param.monthYear,
            type = param.portfolioId,
            format = param.to,
            email = param.type,
            page = param.value,
        )
    }
}
