package com.quarilia.report.usecase

import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Also fed by PortfolioProfitLossReportRequest, like PortfolioProfitLossSummaryUseCase, but this
 * one passes pageNo as page and pageSize. gainLoss and type are forwarded in both.
 */
class PortfolioProfitLossUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<PortfolioProfitLossEntity, PortfolioProfitLossReportRequest>() {
    override fun buildObservable(param: PortfolioProfitLossReportRequest): Observable<PortfolioProfitLossEntity> {
        return userRepository.getProfitLossPage(
            from = param.from,
            gainLoss = param.gainLoss,
            monthYear = param.monthYear,
            page = param.pageNo,
            pageSize = param.pageSize,
            portfolioId = param.portfolioId,
            to = param.to,
            type = param.type,
            value = param.value,
        )
    }
}
