package com.quarilia.data.cloud.response.portfolio

/**
 * The reply to converting a net position: the server's message.
 */
data class ConvertNetPositionResponse(
    val message: String? = null
)
