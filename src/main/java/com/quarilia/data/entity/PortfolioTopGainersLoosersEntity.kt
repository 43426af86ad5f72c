package com.quarilia.data.entity

/*my Portfolio Top Gainers/Losers entity*/
data class PortfolioTopGainersLoosersEntity(
    var id: Int = 0,
    var portfolioName: String? = null,
    var value: Double = 0.0,
    var valueChange: Double = 0.0,
    var pricePercentageChange: Double = 0.0,
    var portfolioRank: Int = 0,
    var rankOutOf: Int = 0,
    var followers: Int = 0,
    var returns: Int = 0,
    var portfolioTypeEnum: String? = null,
    var initialCashInHand: Int = 0,
    var cashInHand: Int = 0,
    var portfolioTypeId: Int = 0,
    var currentGamingMode: Boolean = false,
    var userId: Int = 0,
    var annualizedReturn: Int = 0,
    var lastUpdated: String? = null,
    var topGainers: List<TopGainerEntity>? = null,
    var topLosers: List<TopLoosersEntity>? = null,
    var portfolioPublic: Boolean = false
)
