/*
 * Holds gain/loss figures defaulting to 0.0 and a nullable list of ProfitLossReportModel entries.
 */
package com.quarilia.presentation.view.portfolio.reports.model

data class PortfolioProfitLossReportModel(
    var totalGainLoss: Double = 0.0,
    var percentageGainLoss: Double = 0.0,
    var profitLossReports: List<ProfitLossReportModel>? = null)
