/*
 * Converts one watchlist stock entry into a GetWatchListModel, copying risk profile and image URL
 * as they are.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetWatchListModel

data class GetWatchlistStocksEntity(
    var liveMarketPrice: LiveMarketPriceEntity? = null,
    var riskProfile: String? = null,
    var imageUrl: String? = null
) {
    fun toWatchlistStocksModel(): GetWatchListModel {
        return GetWatchListModel().apply {
            riskProfile = this@GetWatchlistStocksEntity.riskProfile
            // Safe call: a null liveMarketPrice stays null on the model instead of going through
            // toPortfolio.
            liveMarketPrice = this@GetWatchlistStocksEntity.liveMarketPrice?.toPortfolio()
            imageUrl = this@GetWatchlistStocksEntity.imageUrl
        }
    }
}
