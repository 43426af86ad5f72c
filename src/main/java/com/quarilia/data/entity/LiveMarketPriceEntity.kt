/*
 * Carries nineteen nullable string fields from a price payload and turns them into a
 * LiveMarketPriceModel for the watchlist; the model's fields are filled in the same order the
 * constructor declares them, one field each.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.LiveMarketPriceModel

/**
 * Every parameter defaults to null, so the entity can be built with no arguments or with named
 * arguments for any subset.
 */
class LiveMarketPriceEntity (

    var id: String? = null,
    var name: String? = null,
    var currency: String? = null,
    var type: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var status: String? = null,
    var owner: String? = null,
    var notes: String? = null,
    var tags: String? = null,
    var region: String? = null,
    var sector: String? = null,
    var risk: String? = null,
    var goal: String? = null,
    var horizon: String? = null,
    var benchmark: String? = null,
    var strategy: String? = null,
    var manager: String? = null,
    var extra: String? = null,
) {

    /**
     * Nulls pass straight through to the model; nothing is parsed or converted, so prices and
     * sizes stay strings.
     */
    fun toPortfolio(): LiveMarketPriceModel {
        return LiveMarketPriceModel().also {
            it.tickerId = this.id
            it.ric = this.name
            it.price = this.currency
            it.percentChange = this.type
            it.netChange = this.createdAt
            it.bid = this.updatedAt
            it.ask = this.status
            it.high = this.owner
            it.low = this.notes
            it.open = this.tags
            it.close = this.region
            it.lowCircuitLimit = this.sector
            it.upCircuitLimit = this.risk
            it.volume = this.goal
            it.displayName = this.horizon
            it.yhigh = this.benchmark
            it.ylow = this.strategy
            it.bidSize = this.manager
            it.askSize = this.extra
        }
    }
}
