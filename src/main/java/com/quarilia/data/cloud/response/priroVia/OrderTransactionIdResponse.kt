/*
 * Carries an order transaction ID and expiry time, and toEntity maps them onto a new
 * OrderTransactionIdRequest2.
 */
package com.quarilia.data.cloud.response.priroVia

import com.quarilia.data.request.common.OrderTransactionIdRequest2

data class OrderTransactionIdResponse(
    val transactionId: String? = null,
    val expiryAt: String? = null
) {
    /**
     * The this@ labels pick this response's fields over the same-named fields of the object being
     * built.
     */
    fun toEntity(): OrderTransactionIdRequest2{
        return OrderTransactionIdRequest2().apply {
            transactionId = this@OrderTransactionIdResponse.transactionId
            expiryAt = this@OrderTransactionIdResponse.expiryAt
        }
    }
}
