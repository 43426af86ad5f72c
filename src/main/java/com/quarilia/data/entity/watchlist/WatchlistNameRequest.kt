/*
 * Holds an optional watchlist name and wraps it in a new StatusMessage through toEntity, passing
 * it as the constructor argument.
 */
package com.quarilia.data.entity.watchlist

import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.StatusMessage

class WatchlistNameRequest {
    var watchlistName: String? =null

    fun toEntity(): StatusMessage{
        return StatusMessage(watchlistName)
    }
}
