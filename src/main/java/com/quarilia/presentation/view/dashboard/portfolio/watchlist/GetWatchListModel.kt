/*
 * Watchlist row pairing a live market price with risk profile and image URL, all nullable.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

data class GetWatchListModel(
    var liveMarketPrice: LiveMarketPriceModel? = null,
    var riskProfile: String? = null,
    var imageUrl: String? = null
)
