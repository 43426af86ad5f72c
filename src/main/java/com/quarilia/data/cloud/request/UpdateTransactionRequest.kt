/*
 * Holds mutable order fields for updating a transaction, each starting at zero or an empty string.
 */
package com.quarilia.data.cloud.request

class UpdateTransactionRequest {
    var limitPrice = 0.0
    var portfolioId = 0
    var quantity = 0
    var stopLossTriggerPrice = 0.0
    var userId = 0
    var status = ""
    var orderType = ""
    var validity = ""
    var goodTillDate = ""
    var products = ""
    var buySell = ""
    /**
     * Unlike limitPrice, orderPrice is held as a string.
     */
    var orderPrice = ""
    var reason = ""
    var orderId = ""
    var tickerId = ""
    var exchangeCode = ""
}
