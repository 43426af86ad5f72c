/*
 * Request body holding only a portfolio id, which defaults to 0.
 */
package com.quarilia.data.cloud.request.portfolio

data class PortfolioStockPerformanceRequest(
    var portfolioId: Int = 0
)
