package com.quarilia.data.cloud.response.watchlists

/**
 * The reply to deleting a watchlist: the server's message.
 */
data class DeleteWatchListResponse(
    val message: String? = null
)
