/*
 * Holds one SIP listing and turns it into a PortfolioHolding for display, so SIP data reaches
 * screens that are built around portfolio holdings.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding

/**
 * Data class representing SIP (Systematic Investment Plan) listing
 */
data class GetSIPListingsEntity(
    var portfolioId: Int = 0,
    var reason: String? = null,
    var remainingTenure: Int = 0,
    var schemeName: String? = null,
    var sipAmount: Int = 0,
    var startDate: String? = null,
    var tickerId: String? = null,
    var totalTenure: Int = 0,
    var id: Int = 0,
    var transactionDate: String? = null,
    var imageUrl: String? = null
) {
    /**
     * Builds a new PortfolioHolding on each call and fills it through setters whose names differ
     * from the SIP fields. For example, remainingTenure goes to setQuantity, totalTenure to
     * setPrice, id to setTotal and sipAmount to setUnits. Keep this pairing in mind when reading
     * values back from the holding.
     */
    fun toUiModel(): PortfolioHolding {
        val portfolioHolding = PortfolioHolding()
        portfolioHolding.setRowNumber(portfolioId)
        portfolioHolding.acceptNote(reason)
        portfolioHolding.setQuantity(remainingTenure)
        portfolioHolding.setSymbol(schemeName)
        portfolioHolding.setUnits(sipAmount)
        portfolioHolding.setExchange(startDate)
        portfolioHolding.setCurrency(tickerId)
        portfolioHolding.setTotal(id)
        portfolioHolding.setPrice(totalTenure)
        portfolioHolding.setLabel(transactionDate)
        portfolioHolding.setNote(imageUrl)
        return portfolioHolding
    }
}
