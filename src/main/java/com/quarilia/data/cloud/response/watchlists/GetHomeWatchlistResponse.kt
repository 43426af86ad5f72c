/*
 * Maps a home watchlist item, whose fields are all nullable, into a HomeWatchlistEntity: toEntity
 * creates a fresh entity and copies each field across unchanged, converting the nested live price
 * through its own toEntity.
 */
package com.quarilia.data.cloud.response.watchlists

import com.quarilia.data.entity.HomeWatchlistEntity

data class GetHomeWatchlistResponse (

    val liveMarketPrice: LiveMarketPriceResponse? = null,
    val riskProfile: String? = null,
    val imageUrl: String? = null,
    val exhchangeCodeBse: String? = null,
    val exchangeCodeNsi: String? = null,
    val type: String? = null
    ) {
    fun toEntity(): HomeWatchlistEntity {

        val watchlistEntity = HomeWatchlistEntity()
        // The safe call leaves the entity's price null when the response has none.
        watchlistEntity.liveMarketPrice = this.liveMarketPrice?.toEntity()
        watchlistEntity.riskProfile = this.riskProfile
        watchlistEntity.imageUrl = imageUrl
        watchlistEntity.exchangeCodeBse = exhchangeCodeBse
        watchlistEntity.exchangeCodeNsi = exchangeCodeNsi
        watchlistEntity.type = type

        return watchlistEntity;
    }

}
