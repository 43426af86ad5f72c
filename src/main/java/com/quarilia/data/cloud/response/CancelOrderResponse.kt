package com.quarilia.data.cloud.response

/**
 * The reply to cancelling an order or SIP: the server's message.
 */
data class CancelOrderResponse(
    val message: String? = null
)
