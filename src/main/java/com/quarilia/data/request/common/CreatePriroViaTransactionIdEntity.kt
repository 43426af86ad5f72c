/*
 * Holds a nullable transaction id and expiry string, and has no mapping method.
 */
package com.quarilia.data.request.common

data class CreatePriroViaTransactionIdEntity(
    var transactionId:String? = null,
    var expiryAt:String? = null
) {

}

typealias CreatePriroViaTransactionIdRequest = CreatePriroViaTransactionIdEntity
