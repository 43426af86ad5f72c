/*
 * Holds the transaction ID, message and expiry time from a response, and toEntity copies all three
 * onto a new CreateHoldingsTransactionIdRequest2.
 */
package com.quarilia.data.cloud.response.priroVia

import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2

data class CreateHoldingsTransactionIdResponse(
    val transactionId: String? = null,
    val message: String? = null,
    val expiryAt: String? = null
) {
    /**
     * Each call builds a new object, and null fields are assigned as they are, with no defaults
     * filled in.
     */
    fun toEntity(): CreateHoldingsTransactionIdRequest2{
        return CreateHoldingsTransactionIdRequest2().apply {
            transactionId = this@CreateHoldingsTransactionIdResponse.transactionId
            expiryAt = this@CreateHoldingsTransactionIdResponse.expiryAt
            message = this@CreateHoldingsTransactionIdResponse.message
        }
    }
}
