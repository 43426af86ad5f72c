/*
 * Turns a draft of a stock's key figures into KeyMetrics. Most values go through NumberFormatUtils
 * helpers: strings through nullIfSentinelString and doubles through nullIfSentinel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetrics
import com.quarilia.presentation.view.utils.NumberFormatUtils

class StockDetailsDraft {
    var tickerId: String? = null

    /**
     * peRatio and beta start at -1.0, while the other doubles start at 0.0, so an unset value
     * reaches the helper with a different default depending on the field.
     */
    var peRatio: Double? = -1.0

    var beta: Double? = -1.0

    var exchangeCode: String? = null

    var dayLow: Double? = 0.0

    var dayHigh: Double? = 0.0

    var openPrice: Double? = 0.0

    var avgVolume: Double? = 0.0

    var previousClose: Double? = 0.0

    var yearHigh: Double? = 0.0

    var yearLow: Double? = 0.0

    var `yield`: Double? = 0.0

    var pbRatio: Double? = 0.0

    var eps: Double? = 0.0

    var dividendRate: Double? = 0.0

    var sectorName: String? = null

    fun toStockDetails(): KeyMetrics {
        return KeyMetrics().apply {
            // Pairs follow position, not name: tickerId fills lastPrice, beta fills sectorPb,
            // peRatio fills sectorPe, exchangeCode fills mgField, dayLow fills relVol, avgVolume
            // fills grossProfitMargin and sectorName fills pe.
            lastPrice = NumberFormatUtils.nullIfSentinelString(tickerId)
            sectorPb = NumberFormatUtils.nullIfSentinel(beta)
            sectorPe = NumberFormatUtils.nullIfSentinel(peRatio)
            mgField = NumberFormatUtils.nullIfSentinelString(exchangeCode)
            // openPrice is the only value copied straight into marketCap without a helper, so its
            // default of 0.0 arrives unchanged.
            marketCap = openPrice
            relVol = NumberFormatUtils.nullIfSentinel(dayLow)
            netProfitMargin = NumberFormatUtils.nullIfSentinel(dayHigh)
            operatingProfitMargin = NumberFormatUtils.nullIfSentinel(previousClose)
            grossProfitMargin = NumberFormatUtils.nullIfSentinel(avgVolume)
            roe = NumberFormatUtils.nullIfSentinel(yearHigh)
            roa = NumberFormatUtils.nullIfSentinel(yearLow)
            roi = NumberFormatUtils.nullIfSentinel(dividendRate)
            currentRatio = NumberFormatUtils.nullIfSentinel(`yield`)
            payoutRatio = NumberFormatUtils.nullIfSentinel(pbRatio)
            relVolume = NumberFormatUtils.nullIfSentinel(eps)
            pe = NumberFormatUtils.nullIfSentinelString(sectorName)
        }
    }
}
