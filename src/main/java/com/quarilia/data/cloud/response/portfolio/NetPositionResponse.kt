/*
 * Holds net-position totals, each starting at 0.0, and copies them into a PortfolioValuesEntity
 * through toEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioValuesEntity

class NetPositionResponse {
    var bookedPL = 0.0
    var mtm = 0.0
    var totalBuyAmount = 0.0
    var totalSellAmount = 0.0
    var totalTurnOver = 0.0
    /**
     * Each call fills a new entity, placing the five totals into its open, high, low, close and
     * volume setters in that order.
     */
    fun toEntity(): PortfolioValuesEntity {
        val portfolioValuesEntity = PortfolioValuesEntity()
        portfolioValuesEntity.setOpen(bookedPL)
        portfolioValuesEntity.setHigh(mtm)
        portfolioValuesEntity.setLow(totalBuyAmount)
        portfolioValuesEntity.setClose(totalSellAmount)
        portfolioValuesEntity.setVolume(totalTurnOver)
        return portfolioValuesEntity
    }
}
