/*
 * Builds a KeyMetricsState from three optional sources; each one that is present is converted into
 * its own field, and a missing one gives null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricsState

class StockKeyMetricsEntity {
    var profile: StockDetailsDraft? = null
    var market: StockPriceBuilder? = null
    var ratings: StockTrendBuilder? = null

    fun toViewModel(): KeyMetricsState {
        val state = KeyMetricsState()
        state.keyMetrics = profile?.toStockDetails()
        state.technicals = market?.build()
        state.debtRatios = ratings?.toModel()
        return state
    }
}
