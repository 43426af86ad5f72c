/*
 * Mutable holder for one instrument's quote, with every field a nullable String defaulting to
 * null, so a partly filled instance is valid; being a data class, equality, hashing and copy cover
 * all nineteen fields.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

data class LiveMarketPriceModel(
    var tickerId: String? = null,
    var ric: String? = null,
    var price: String? = null,
    var percentChange: String? = null,
    var netChange: String? = null,
    var bid: String? = null,
    var ask: String? = null,
    var high: String? = null,
    var low: String? = null,
    var open: String? = null,
    var close: String? = null,
    var lowCircuitLimit: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var displayName: String? = null,
    var yhigh : String? = null,
    var ylow  : String? = null,
    var bidSize : String? = null,
    var askSize : String? = null
)
