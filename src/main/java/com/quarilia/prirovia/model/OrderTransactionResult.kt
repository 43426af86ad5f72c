/*
 * Holds a nullable transaction id and expiry string.
 */
package com.quarilia.prirovia.model

data class OrderTransactionResult(
    var transactionId: String? = null,

    var expiryAt: String? = null
)
{
    /**
     * Identity equality from Any replaces field comparison, so even a copy() result is unequal to
     * its source.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "OrderTransactionIdModel(transactionId=$transactionId, expiryAt=$expiryAt)"
    }
}
