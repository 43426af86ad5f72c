/*
 * Holds a transaction id, message and expiry string, all nullable.
 */
package com.quarilia.prirovia.model

data class HoldingsTransactionResult(
    var transactionId: String? = null,

    var message: String? = null,

    var expiryAt: String? = null
)
{
    /**
     * Uses Any's identity equality in place of the data class's field comparison, and hashCode
     * matches.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "CreateHoldingsTransactionIdModel(transactionId=$transactionId, message=$message, expiryAt=$expiryAt)"
    }
}
