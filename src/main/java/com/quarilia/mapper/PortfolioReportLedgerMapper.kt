/*
 * Maps a Retrofit ledger report Response into a PortfolioReportLedgerEntity, usable as a function.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class PortfolioReportLedgerMapper(
    private val mapper: ResponseMapper
) : (Response<PortfolioReportLedgerResponse>) -> PortfolioReportLedgerEntity {

    /**
     * Unlike the two download report mappers, this one passes the full Response, with its status
     * and body still wrapped, to mapPortfolioReportLedger.
     */
    override fun invoke(response: Response<PortfolioReportLedgerResponse>) =
        mapper.mapPortfolioReportLedger(response)
}
