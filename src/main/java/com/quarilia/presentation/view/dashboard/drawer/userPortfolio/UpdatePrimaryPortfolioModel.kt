/*
 * Holds one portfolio's summary and its top movers. Every field is a nullable var with a default,
 * so a record missing fields gets zeros, false or empty strings, while the gainer and loser lists
 * stay null.
 */
package com.quarilia.presentation.view.dashboard.drawer.userPortfolio

data class UpdatePrimaryPortfolioModel(
    var annualizedReturn: Double? = 0.0,
    var cashInHand: Double? = 0.0,
    var currentGamingMode: Boolean? = false,
    var followers: Int? = 0,
    var id: Int? = 0,
    var initialCashInHand: Double? = 0.0,
    var lastUpdated: String? = "",
    var portfolioName: String? = "",
    var portfolioPublic: Boolean? = false,
    var portfolioRank: Int? = 0,
    var portfolioTypeEnum: String? = "",
    var portfolioTypeId: Int? = 0,
    var pricePercentageChange: Double? = 0.0,
    var rankOutOf: Int? = 0,
    var returns: Double? = 0.0,
    var topGainers: List<UpdatePrimaryTopGainerModel>? = null,
    var topLosers: List<UpdatePrimaryTopLooserModel>? = null,
    var userId: Int? = 0,
    var value: Double? = 0.0,
    var valueChange: Double? = 0.0
)

/**
 * Gives the same class a second name without making a new type.
 */
typealias PortfolioUpdateModel = UpdatePrimaryPortfolioModel
