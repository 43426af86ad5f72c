/*
 * Mutable order fields: price is kept as text, while portfolioId and quantity default to zero.
 */
package com.quarilia.data.cloud.request

class SquareOffRequest {
    var portfolioId: Int = 0
    var stockName: String = ""
    var price: String = ""
    var quantity: Int = 0
    var exchangeCode: String = ""
    var tickerId: String = ""
    var product: String = ""
}
