/*
 * Data class for one row of a profit and loss report. PortfolioProfitLossEntity calls
 * toPresentation on each row to get a ProfitLossReportModel holding the same eight values.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.ProfitLossReportModel

data class ProfitLossReportListEntity(
    var buyRate: Float = 0F,
    var buyValue: Float = 0F,
    var gainLossPercentage: Float = 0F,
    var gainLossValue: Float = 0F,
    var sellRate : Float = 0F,
    var sellValue: Float = 0F,
    var quantity: String = "",
    var name: String = ""
) {
    fun toPresentation() : ProfitLossReportModel{
        val profitLossReportModel = ProfitLossReportModel()

        profitLossReportModel.buyRate = buyRate
        profitLossReportModel.buyValue = buyValue
        profitLossReportModel.gainLossPercentage = gainLossPercentage
        profitLossReportModel.gainLossValue = gainLossValue
        profitLossReportModel.sellRate = sellRate
        profitLossReportModel.sellValue = sellValue
        // Quantity stays a String and is passed on as text, while the rates, values and percentage
        // remain Float.
        profitLossReportModel.quantity = quantity
        profitLossReportModel.name = name
        return profitLossReportModel
    }
}
