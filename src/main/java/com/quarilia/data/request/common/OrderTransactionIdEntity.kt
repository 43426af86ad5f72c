/*
 * Holds an order transaction id and expiry time as nullable strings, and copies both into a new
 * OrderTransactionResult through toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.prirovia.model.OrderTransactionResult

data class OrderTransactionIdEntity(
    var transactionId:String? = null,
    var expiryAt:String? = null
) {
    fun toEntity(): OrderTransactionResult {
        return OrderTransactionResult().apply {
            transactionId = this@OrderTransactionIdEntity.transactionId
            expiryAt = this@OrderTransactionIdEntity.expiryAt
        }
    }
}

/**
 * OrderTransactionIdRequest2 is an alias of this class.
 */
typealias OrderTransactionIdRequest2 = OrderTransactionIdEntity
