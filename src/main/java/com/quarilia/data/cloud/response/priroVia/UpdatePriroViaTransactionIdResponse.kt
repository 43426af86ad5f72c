package com.quarilia.data.cloud.response.priroVia

/**
 * The reply to updating a PriroVia transaction: the server's message.
 */
data class UpdatePriroViaTransactionIdResponse(
    val message: String? = null
)
