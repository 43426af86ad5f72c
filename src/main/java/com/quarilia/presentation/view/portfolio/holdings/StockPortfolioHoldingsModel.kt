/*
 * Plain holder for one stock holding's display values, with every field mutable and defaulting to
 * zero or null so it can be filled piecemeal.
 */
package com.quarilia.presentation.view.portfolio.holdings

data class StockPortfolioHoldingsModel(
    var purchasePrice:Double = 0.0,
    var displayName:String? = null,
    var tickerId:String? = null,
    var exchangeCode:String? = null,
    var annualizedReturn: String? = null,
    var ltp: Double = 0.0,
    var quantity: String? = null,
    var value: Double = 0.0,
    var currentValue: Double = 0.0,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0,
    var imageUrl: String? = null
)
