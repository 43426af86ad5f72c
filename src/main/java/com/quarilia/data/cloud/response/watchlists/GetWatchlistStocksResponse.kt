/*
 * Converts a watchlist stock response into a GetWatchlistStocksEntity, copying the risk profile
 * and image URL directly.
 */
package com.quarilia.data.cloud.response.watchlists

import com.quarilia.data.entity.GetWatchlistStocksEntity

data class GetWatchlistStocksResponse (

    var liveMarketPrice: LiveMarketPrice? = null,
    var riskProfile: String? = null,
    var imageUrl : String? = null

) {
    fun toEntity(): GetWatchlistStocksEntity {

        val watchlistStocks = GetWatchlistStocksEntity()

        watchlistStocks.riskProfile = riskProfile
        // If the live price is missing, the entity's price is set to null and no conversion is
        // called.
        watchlistStocks.liveMarketPrice = this.liveMarketPrice?.toEntity()
        watchlistStocks.imageUrl = imageUrl

        return watchlistStocks;

    }
}
