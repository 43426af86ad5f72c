/*
 * Maps a PortfolioProfitLossReportRequest onto GenieApi.getProfitLossReport and returns that
 * Observable of PortfolioProfitLossEntity directly.
 */
package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PortfolioProfitLossUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<PortfolioProfitLossEntity, PortfolioProfitLossReportRequest>() {
    override fun buildObservable(param: PortfolioProfitLossReportRequest): Observable<PortfolioProfitLossEntity> {
        // Nine request fields are passed, one per named argument. A field added to the request
        // reaches getProfitLossReport only if it is also wired in here.
        return userRepository.getProfitLossReport(
            userId = param.from,
            startDate = param.gainLoss,
            endDate = param.monthYear,
            type = param.pageNo,
            page = param.pageSize,
            pageSize = param.portfolioId,
            sortBy = param.to,
            sortOrder = param.type,
            count = param.value,
        )
    }
}
