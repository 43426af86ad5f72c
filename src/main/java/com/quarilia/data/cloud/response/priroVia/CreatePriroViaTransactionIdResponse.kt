/*
 * Carries a transaction ID and expiry time, and toEntity maps them onto a new
 * CreatePriroViaTransactionIdRequest.
 */
package com.quarilia.data.cloud.response.priroVia

import com.quarilia.data.request.common.CreatePriroViaTransactionIdRequest

data class CreatePriroViaTransactionIdResponse (
    val transactionId: String? = null,
    val expiryAt: String? = null
){
    /**
     * The this@ labels are needed because apply's receiver has properties with the same names.
     */
    fun toEntity(): CreatePriroViaTransactionIdRequest {
        return CreatePriroViaTransactionIdRequest().apply {
            transactionId = this@CreatePriroViaTransactionIdResponse.transactionId
            expiryAt = this@CreatePriroViaTransactionIdResponse.expiryAt
        }
    }
}
