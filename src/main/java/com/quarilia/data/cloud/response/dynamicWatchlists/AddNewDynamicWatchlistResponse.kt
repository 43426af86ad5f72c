package com.quarilia.data.cloud.response.dynamicWatchlists

/**
 * The reply to creating a dynamic watchlist: the server's message.
 */
data class AddNewDynamicWatchlistResponse(
    val message: String? = null
)
