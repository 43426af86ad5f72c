/*
 * Holds one profit-and-loss row: buy, sell and gain/loss figures as Floats, plus quantity and name
 * as text, all defaulting to zero or empty.
 */
package com.quarilia.presentation.view.portfolio.reports.model

data class ProfitLossReportListModel(
    var buyRate: Float=0F,
    var buyValue: Float=0F,
    var gainLossPercentage: Float=0F,
    var gainLossValue: Float=0F,
    var sellRate: Float=0F,
    var sellValue: Float=0F,
    var quantity: String="",
    var name: String="",
)

typealias ProfitLossReportModel = ProfitLossReportListModel
