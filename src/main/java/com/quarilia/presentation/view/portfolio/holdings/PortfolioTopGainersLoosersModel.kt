/*
 * Describes one portfolio with its rank, cash, owner and mode flags, plus untyped lists of top
 * gainers and losers.
 */
package com.quarilia.presentation.view.portfolio.holdings

/**
 * Most fields are non-null with defaults of 0, 0.0 or false; only portfolioName,
 * portfolioTypeEnum, lastUpdated and the two List<Any> fields may be null, and returns and
 * annualizedReturn hold whole numbers only.
 */
data class PortfolioTopGainersLoosersModel(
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
    var topGainers: List<Any>? = null,
    var topLosers: List<Any>? = null,
    var portfolioPublic: Boolean = false
)
