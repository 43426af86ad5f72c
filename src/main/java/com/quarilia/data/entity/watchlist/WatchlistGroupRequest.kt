/*
 * Holds an optional group name and passes it, null included, to ErrorMessage's constructor in
 * toEntity.
 */
package com.quarilia.data.entity.watchlist

import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage

class WatchlistGroupRequest {
    var groupName: String? =null

    fun toEntity():ErrorMessage{
        return ErrorMessage(groupName)
    }
}
