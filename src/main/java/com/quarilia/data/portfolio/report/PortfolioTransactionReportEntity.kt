/*
 * Data class for one portfolio transaction. toPresentation builds a
 * PortfolioTransactionReportModel from it, passing tickerId through the constructor and setting
 * the other nine fields afterwards.
 */
package com.quarilia.data.portfolio.report

import com.quarilia.presentation.view.portfolio.reports.model.PortfolioTransactionReportModel

data class PortfolioTransactionReportEntity (
    var buySell: String = "",
    var created: String = "",
    var date: String = "",
    var exchangeCode: String = "",
    var name: String = "",
    var price: Float = 0F,
    var quantity: String = "",
    var tickerId: String = "",
    var transactionDate: String? = null,
    var value: Float = 0F
){
    fun toPresentation() : PortfolioTransactionReportModel{

        val portfolioTransactionReportModel = PortfolioTransactionReportModel(tickerId = tickerId)

        portfolioTransactionReportModel.buySell = buySell
        portfolioTransactionReportModel.created = created
        portfolioTransactionReportModel.date = date
        portfolioTransactionReportModel.exchangeCode = exchangeCode
        portfolioTransactionReportModel.name = name
        portfolioTransactionReportModel.price = price
        portfolioTransactionReportModel.quantity = quantity
        portfolioTransactionReportModel.value = value
        // transactionDate is the only nullable field, so it alone can reach the model as null.
        // With default arguments, the other strings arrive empty and price and value arrive as 0.
        portfolioTransactionReportModel.transactionDate = transactionDate

        return portfolioTransactionReportModel
    }
}
