/*
 * Holds one buy or sell order; quantity is a String, while orderValue is a Float.
 */
package com.quarilia.data.cloud.request.mutualFund

class MutualFundBuySellRequest {
    var tickerId: String = ""
    var orderValue: Float = 0f
    var mfName: String = ""
    var quantity: String = ""
    var userId: Int = 0
    var portfolioId: Int = 0
    var buySell: String = ""
    var reason: String = ""
}
