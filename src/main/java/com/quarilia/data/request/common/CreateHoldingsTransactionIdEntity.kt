/*
 * Holds a holdings transaction id, message and expiry time as nullable strings, and copies all
 * three into a new HoldingsTransactionResult via toEntity.
 */
package com.quarilia.data.request.common

import com.quarilia.prirovia.model.HoldingsTransactionResult

data class CreateHoldingsTransactionIdEntity(
    var transactionId:String? = null,
    var message: String? = null,
    var expiryAt:String? = null,
) {
    fun toEntity(): HoldingsTransactionResult {
        return HoldingsTransactionResult().apply {

            transactionId = this@CreateHoldingsTransactionIdEntity.transactionId
            expiryAt = this@CreateHoldingsTransactionIdEntity.expiryAt
            message = this@CreateHoldingsTransactionIdEntity.message
        }
    }
}

/**
 * CreateHoldingsTransactionIdRequest2 names this same class, so it shares its fields and toEntity.
 */
typealias CreateHoldingsTransactionIdRequest2 = CreateHoldingsTransactionIdEntity
