/*
 * Holds five doubles, each 0.0 until set, and copies them into a new PositionTotals: open to
 * invested, high to currentValue, low to realizedPnl, close to unrealizedPnl and volume to
 * totalPnl.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.netposition.PositionTotals

class PortfolioValuesEntity {

    private var open: Double = 0.0

    private var high: Double = 0.0

    private var low: Double = 0.0

    private var close: Double = 0.0

    private var volume: Double = 0.0

    fun setOpen(open: Double) {
        this.open = open
    }

    fun setHigh(high: Double) {
        this.high = high
    }

    fun setLow(low: Double) {
        this.low = low
    }

    fun setClose(close: Double) {
        this.close = close
    }

    fun setVolume(volume: Double) {
        this.volume = volume
    }

    /**
     * Nothing is computed: setOpen(1000.0) alone gives invested 1000.0 and every other total 0.0.
     */
    fun toMetricsModel(): PositionTotals {
        return PositionTotals().apply {
            invested = open
            currentValue = high
            realizedPnl = low
            unrealizedPnl = close
            totalPnl = volume
        }
    }
}
