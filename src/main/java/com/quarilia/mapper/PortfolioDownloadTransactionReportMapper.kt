/*
 * Converts an already unwrapped transaction report body into a PortfolioDownloadTransactionEntity
 * through ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.domain.entity.portfolioReport.PortfolioDownloadTransactionEntity
import com.quarilia.mapping.ResponseMapper

internal class PortfolioDownloadTransactionReportMapper(
    private val mapper: ResponseMapper
) : (PortfolioDownloadTransactionReportResponse) -> PortfolioDownloadTransactionEntity {

    /**
     * Takes the body itself, not a Retrofit Response, so any HTTP status or null-body check must
     * happen before this is called.
     */
    override fun invoke(response: PortfolioDownloadTransactionReportResponse) =
        mapper.mapTransactionReport(response)
}
