package com.quarilia.presentation.view.mutualfunds.sell

/**
 * Mutable holder whose fields stay empty or zero until the form assigns them.
 */
class MFSellFormData {
    var sellMode: String = ""
    var folioNumber: String = ""
    var amount: Float = 0f
    var units: Int = 0
    var schemeName: String = ""
    var schemeCode: String = ""
    var transactionType: String = ""
    var amcCode: String = ""
    var orderCount: Int = 0

    // The sell screen fills the form under these names; MutualFundSellConfirmSheet reads the
    // fields above (units is the portfolio id, amcCode the ticker, schemeCode the fund name,
    // sellMode the amount entered, transactionType the reason, orderCount the portfolio type).
    var portfolioId: Int
        get() = units
        set(value) { units = value }
    var tickerSymbol: String
        get() = amcCode
        set(value) { amcCode = value }
    var name: String
        get() = schemeCode
        set(value) { schemeCode = value }
    var value: String
        get() = sellMode
        set(value) { sellMode = value }
    var reason: String
        get() = transactionType
        set(value) { transactionType = value }
    var portfolioType: Int
        get() = orderCount
        set(value) { orderCount = value }

    fun setUnitPrice(price: String) {
        schemeName = price
    }
}
