/*
 * Carries the fields for updating a portfolio, reusing the stock and mutual fund entry types
 * nested in CreatePortfolioRequest.
 */
package com.quarilia.data.cloud.request

/**
 * Every property is nullable, and the lists and names start as null.
 */
data class UpdatePortfolioRequest(
    var cashInHand: String? = "",
    var currentGamingMode: Boolean? = false,
    var portfolioPublic: Boolean? = false,
    var mutualFunds: MutableList<CreatePortfolioRequest.MutualFund>? = null,
    var portfolioName: String? = null,
    var portfolioTypeEnum: String? = null,
    var portfolioTypeId: Int? = 0,
    var stocks: MutableList<CreatePortfolioRequest.Stock>? = null,
    var userId: Long? = 0,
    var portfolioId: Long? = 0
)
