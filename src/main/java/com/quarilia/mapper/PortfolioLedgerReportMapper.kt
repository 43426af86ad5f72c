/*
 * Converts a downloaded ledger report response into PortfolioDownloadLedgerReportEntity through
 * mapLedgerReport.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.domain.entity.portfolioReport.PortfolioDownloadLedgerReportEntity
import com.quarilia.mapping.ResponseMapper

//PortfolioDownloadLedgerReportEntity
internal class PortfolioLedgerReportMapper(private val mapper: ResponseMapper): ( PfolioDownloadLedgerReportResponse)-> PortfolioDownloadLedgerReportEntity
{
    // It takes the bare response object rather than a Retrofit Response, so callers must unwrap
    // the body first.
    override fun invoke(result: PfolioDownloadLedgerReportResponse): PortfolioDownloadLedgerReportEntity {
        return mapper.mapLedgerReport(result)
    }

}
