/*
 * Carries a stock's profile and price fields, all as nullable strings, and hands them to
 * StockDetails by position.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.StockDetails

class StockLivePriceEntity {
    var symbol: String? = null
    var name: String? = null
    var exchange: String? = null
    var currency: String? = null
    var sector: String? = null
    var industry: String? = null
    var open: String? = null
    var high: String? = null
    var low: String? = null
    var close: String? = null
    var marketCap: String? = null
    var peRatio: String? = null
    var dividend: String? = null
    var yearHigh: String? = null
    var yearLow: String? = null
    var beta: String? = null
    var eps: String? = null
    var volume: String? = null
    var avgVolume: String? = null
    var dayRange: String? = null
    var ceo: String? = null
    var website: String? = null

    /**
     * Arguments are positional and not in field order: volume comes right after close, ahead of
     * marketCap, so reordering either list changes which StockDetails parameter receives which
     * value.
     */
    fun toStockDetails() = StockDetails(
        symbol, name, exchange, currency, sector, industry, open, high, low, close,
        volume, marketCap, peRatio, dividend, yearHigh, yearLow, beta, eps,
        avgVolume, dayRange, ceo, website
    )
}
