/*
 * Converts a profit and loss report, made of two totals and a list of rows, into a
 * PortfolioProfitLossReportModel. Each row is converted through
 * ProfitLossReportListEntity.toPresentation.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioProfitLossReportModel

data class PortfolioProfitLossEntity(
    var totalGainLoss: Double = 0.0,
    var percentageGainLoss: Double = 0.0,
    var profitLossReports: MutableList<ProfitLossReportListEntity>? = null
) {

    fun toPresentation() : PortfolioProfitLossReportModel {
        val profitLossReportModel = PortfolioProfitLossReportModel()
        profitLossReportModel.totalGainLoss = totalGainLoss
        profitLossReportModel.percentageGainLoss = percentageGainLoss

        // A null list stays null on the model rather than becoming empty. An empty list maps to an
        // empty list, and the row order is kept.
        val profitLosslist = profitLossReports?.map {
            it.toPresentation()
        }
        profitLossReportModel.profitLossReports = profitLosslist
        return profitLossReportModel

    }
}
