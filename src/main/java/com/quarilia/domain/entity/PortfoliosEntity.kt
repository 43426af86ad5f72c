package com.quarilia.domain.entity

/**
 * A user's portfolios as the portfolios list call returns them, one item per portfolio in
 * response order.
 */
class PortfoliosEntity {
    var portfolios: ArrayList<PortfolioItem>? = null

    class PortfolioItem {
        var id: Int = 0
        var portfolioName: String? = null
        var cashInHand: String = ""
        var currentGamingMode: Boolean = false
        var followers: Int = 0
        var portfolioPublic: Boolean = false
        var portfolioTypeEnum: String? = null
        var lastUpdated: String? = null
        var portfolioTypeId: Int = 0
        var pricePercentageChange: Float = 0f
        var portfolioRank: Int = 0
        var annualizedReturn: Float = 0f
        var rankOutOf: Int = 0
        var returns: Float = 0f
        var userId: Int = 0
        var value: Float = 0f
        var valueChange: Double = 0.0
        var change: Double = 0.0
        var changePercentage: Double = 0.0
        var primary: Boolean = false
        var initialCashInHand: String = ""
    }
}
