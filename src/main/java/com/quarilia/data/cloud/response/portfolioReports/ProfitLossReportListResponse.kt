/*
 * Maps one profit-and-loss row to its entity; PortfolioProfitLossReportResponse.toEntity calls
 * this for each element of its list.
 */
package com.quarilia.data.cloud.response.portfolioReports

import com.quarilia.data.portfolio.report.ProfitLossReportListEntity

data class ProfitLossReportListResponse (
    val buyRate: Float = 0f,
    val buyValue: Float = 0f,
    val gainLossPercentage: Float = 0f,
    val gainLossValue: Float = 0f,
    val sellRate: Float = 0f,
    val sellValue: Float = 0f,
    val quantity: String = "",
    val name: String = "",
){
    fun toEntity() : ProfitLossReportListEntity{
        val entity = ProfitLossReportListEntity()
        entity.buyRate = buyRate
        entity.buyValue = buyValue
        // Gain and loss figures are copied as sent, not recomputed from the buy and sell values,
        // so they hold whatever the response holds.
        entity.gainLossPercentage = gainLossPercentage
        entity.gainLossValue = gainLossValue
        entity.sellRate = sellRate
        entity.sellValue = sellValue
        entity.quantity = quantity
        entity.name = name
        return entity
    }
}
