/*
 * Order-transaction fields, all nullable. Only source has a non-null default; the rest start as
 * null.
 */
package com.quarilia.data.cloud.request.orowealth.payment

data class SaveOroWealthOrderTransactionRequest(
    var platform: String? = null,
    var portfolioId: Int? = null,
    var transactionId: String? = null,
    var userId: Int? = null,
    var source: String? = ""
)
