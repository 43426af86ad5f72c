/*
 * Mutable order request whose fields all default to zero or an empty string until the caller sets
 * them.
 */
package com.quarilia.data.cloud.request

class BuySellRequest {
    var limitPrice: Double = 0.0
    var portfolioId: Int = 0
    var exchangeCode: String = ""
    var quantity: Int = 0
    var status: String = ""
    var stockName: String = ""
    var stopLossTriggerPrice: Double = 0.0
    var orderType: String = ""
    var validity: String = ""
    var goodTillDate: String = ""
    var products: String = ""
    var buySell: String = ""
    /**
     * A String here, unlike the Double price fields.
     */
    var orderPrice: String = ""
    var reason: String = ""
    var tickerId: String = ""
    var userId: Int = 0
}
