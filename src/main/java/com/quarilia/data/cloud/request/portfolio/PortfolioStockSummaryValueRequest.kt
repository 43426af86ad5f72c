/*
 * Carries one mutable portfolio id, which defaults to 0 when not set.
 */
package com.quarilia.data.cloud.request.portfolio

data class PortfolioStockSummaryValueRequest(
    var portfolioId: Int = 0,
)
