/*
 * Converts a profit-and-loss report response into an entity, copying both totals and mapping each
 * row through its own toEntity.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.data.portfolio.report.ProfitLossReportListEntity

data class PortfolioProfitLossReportResponse(
    val totalGainLoss: Double = 0.0,
    val percentageGainLoss: Double = 0.0,
    val profitLossReports: List<ProfitLossReportListResponse>? = null,

) {
    fun toEntity() :PortfolioProfitLossEntity{
        val entity = PortfolioProfitLossEntity()
        entity.totalGainLoss = totalGainLoss
        entity.percentageGainLoss = percentageGainLoss
        // A null list stays null: the safe call yields null and the nullable cast passes it.
        entity.profitLossReports =profitLossReports?.map {
            it.toEntity()
        } as ArrayList<ProfitLossReportListEntity>?
        return entity
    }
}
