/*
 * Pairs an order response string with a platform and transaction ID, all defaulting to empty.
 */
package com.quarilia.data.cloud.request.priroVia.buySell

data class UpdatePriroViaTransactionRequest(
    var orderResponse : String = "",
    var platform : String = "",
    var transactionId : String = ""
)
