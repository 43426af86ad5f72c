package com.quarilia.data.cloud.response.watchlists

/**
 * The reply to adding a stock to a watchlist: the server's message.
 */
data class AddToWatchlistResponse(
    val message: String? = null
)
