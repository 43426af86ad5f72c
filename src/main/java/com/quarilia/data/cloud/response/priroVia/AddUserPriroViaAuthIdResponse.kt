package com.quarilia.data.cloud.response.priroVia

/**
 * The reply to linking a PriroVia auth id to the user: the server's message.
 */
data class AddUserPriroViaAuthIdResponse(
    val message: String? = null
)
