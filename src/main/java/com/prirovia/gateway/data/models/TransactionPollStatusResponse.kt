package com.prirovia.gateway.data.models

/**
 * State of one transaction as the gateway knows it.
 */
data class TransactionPollStatusResponse(
    val transaction: Transaction = Transaction()
) {
    data class Transaction(
        val authId: String? = null,
        val intent: String = "",
        val status: String = "",
        val expired: Boolean? = null,
        val orderConfig: OrderConfig? = null,
        val config: MetaOrderConfig? = null
    )
}
