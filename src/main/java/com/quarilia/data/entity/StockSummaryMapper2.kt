package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricsState

class StockSummaryMapper2 {
    var profile: StockDetailsDraft? = null
    var market: StockPriceBuilder? = null
    var ratings: StockTrendBuilder? = null

    /**
     * Any absent part leaves its slot null in KeyMetricsState; the other parts are still set.
     */
    fun toViewModel(): KeyMetricsState {
        val state = KeyMetricsState()
        state.setKeyMetrics(profile?.toStockDetails())
        state.setTechnicals(market?.build())
        state.setDebtRatios(ratings?.toModel())
        return state
    }
}
