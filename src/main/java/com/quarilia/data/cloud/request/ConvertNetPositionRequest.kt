/*
 * Mutable position-conversion request; tickerId and products are nullable and start as null.
 */
package com.quarilia.data.cloud.request

class ConvertNetPositionRequest {
    var portfolioId: Int = 0
    var tickerId: String? = null
    var quantity: Int = 0
    var products: String? = null
    var exchangeCode: String = ""
}
