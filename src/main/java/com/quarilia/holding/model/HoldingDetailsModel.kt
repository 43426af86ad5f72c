package com.quarilia.holding.model

/**
 * Plain mutable holder: strings default to empty and numbers to zero; only exchange, currency
 * and name may be null.
 */
class HoldingDetailsModel {

    var quantity: Int=0
    var position: Int=0
    var fundCode: String = ""
    var sector: String = ""
    var isin: String = ""
    var exchange: String? = null
    var currency: String? = null
    var name: String? = null
    var ticker: String = ""
    var category: String = ""
    var fundType: String = ""
    var currencyCode: String = ""
    var rowCount: Int=0
    var averagePrice: Double = 0.0
    var lastPrice: Double = 0.0
    var dayChange: String = ""
    var weekChange: String = ""
    var monthChange: String = ""
    var description: String = ""
    var benchmark: String = ""
    var riskLevel: String = ""

}
