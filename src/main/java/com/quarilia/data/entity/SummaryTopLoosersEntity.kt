/*
 * Holds one portfolio holding's name, ticker and two change figures and maps them into a
 * PortfolioSummary.HoldingLoser.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

data class SummaryTopLoosersEntity(
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0,
) {
    /**
     * Creates a new HoldingLoser per call; both changes default to 0.0, so an entity built without
     * them reports no change rather than missing data.
     */
    fun toPortfolioItem(): PortfolioSummary.HoldingLoser {
        return PortfolioSummary.HoldingLoser().apply {
            this.displayName = this@SummaryTopLoosersEntity.displayName
            this.tickerId = this@SummaryTopLoosersEntity.tickerId
            this.netChange = this@SummaryTopLoosersEntity.netChange
            this.percentChange = this@SummaryTopLoosersEntity.percentChange
        }
    }
}
