/*
 * Wraps a nullable list of NewWatchlistEntity items; null and an empty list are separate states.
 */
package com.quarilia.data.entity.watchlist

class NewWatchlistListRequest {
    var items: List<NewWatchlistEntity>? =null
}
