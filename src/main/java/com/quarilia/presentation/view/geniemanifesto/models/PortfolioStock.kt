/*
 * Holds one alert row as display-ready strings for PortfolioStockAlertAdapter. Its text fields
 * start empty, while parameterValue and ratio start null.
 */
package com.quarilia.presentation.view.geniemanifesto.models

class PortfolioStock {
   var stockName: String? = ""
   var portfolioName: String? = ""
   var stockPrice: String? = ""
   var percentChange : String? = ""
   var parameterName : String? = ""
   var parameterValue: String?= null
   var totalValue: String?= ""
   var ratio: Double? = null
}
