package com.quarilia.data.cloud.response.dynamicWatchlists

/**
 * A plain reply carrying only the server's message.
 */
data class MessageResponse(
    val message: String? = null
)
