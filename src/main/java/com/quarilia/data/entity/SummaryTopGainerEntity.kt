/*
 * Describes one top-gaining ticker and assigns its four values to a PortfolioSummary.GainerItem
 * with matching property names.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

data class SummaryTopGainerEntity(
    var displayName: String? = null,

    var tickerId: String? = null,

    var netChange: Double = 0.0,

    var percentChange: Double = 0.0
) {
    /**
     * Both change values default to 0.0, so an entity built without them produces a gainer item
     * holding 0.0 rather than null.
     */
    fun toUiModel(): PortfolioSummary.GainerItem {
        val result = PortfolioSummary.GainerItem()
        result.displayName = displayName
        result.tickerId = tickerId
        result.netChange = netChange
        result.percentChange = percentChange
        return result
    }
}
