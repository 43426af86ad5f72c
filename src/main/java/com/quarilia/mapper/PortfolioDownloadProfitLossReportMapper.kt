/*
 * Converts an already unwrapped profit-and-loss report body into a
 * PortfolioDownloadProfitLossReportEntity through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.domain.entity.portfolioReport.PortfolioDownloadProfitLossReportEntity
import com.quarilia.mapping.ResponseMapper

internal class PortfolioDownloadProfitLossReportMapper(
    private val mapper: ResponseMapper
) : (PortfolioDownloadProfitLossReportResponse) -> PortfolioDownloadProfitLossReportEntity {

    /**
     * Takes the body itself, not a Retrofit Response, so any HTTP status or null-body check must
     * happen before this is called.
     */
    override fun invoke(response: PortfolioDownloadProfitLossReportResponse) =
        mapper.mapProfitLossReport(response)
}
