/*
 * Converts a leaderboard row draft into a PortfolioLeaderBoardModel using named arguments.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel

class PortfolioSummaryDraft {
    var returnValue: Double? = 0.0

    var rank: Int? = 0

    var code: String? = ""

    var label: String? = ""

    var open: Double? = 0.0

    var high: Double? = 0.0

    var low: Double? = 0.0

    var timestamp: Long = 0

    var isCash: Boolean? = null

    fun toSummary(): PortfolioLeaderBoardModel {
        // Pairs follow position, not name: returnValue becomes liveMarketValue, rank becomes
        // portfolioId, code becomes portfolioName, label becomes firstName, open becomes ranking,
        // high becomes sharpRatio, low becomes totalPercentageChange, timestamp becomes userId and
        // isCash becomes isfollowing.
        return PortfolioLeaderBoardModel(
            liveMarketValue = returnValue,
            portfolioId = rank,
            portfolioName = code,
            firstName = label,
            ranking = open,
            sharpRatio = high,
            totalPercentageChange = low,
            userId = timestamp,
            isfollowing = isCash,
        )
    }
}
