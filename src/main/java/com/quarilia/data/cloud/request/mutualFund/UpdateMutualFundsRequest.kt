/*
 * Mutable holder for updating a mutual fund entry; id is a String, while portfolioId is an Int.
 */
package com.quarilia.data.cloud.request.mutualFund

class UpdateMutualFundsRequest {

    var id: String = ""
    var portfolioId: Int = 0
    var tickerId: String = ""
    var reason: String = ""
    var mfProducts: String = ""
    var quantity: String = ""
    var orderValue: Float = 0f
    var buySell: String = ""

}
