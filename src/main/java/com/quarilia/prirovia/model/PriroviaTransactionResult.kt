/*
 * Holds a nullable transaction id and expiry string, the same shape as OrderTransactionResult.
 */
package com.quarilia.prirovia.model

data class PriroviaTransactionResult(
    var transactionId: String? = null,

    var expiryAt: String? = null
)
{
    /**
     * Falls back to Any's identity equality, so two instances with equal fields still compare
     * unequal.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "CreatePriroViaTransactionIdModel(transactionId=$transactionId, expiryAt=$expiryAt)"
    }
}
