/*
 * Names one quote by ticker and exchange code, both defaulting to empty text.
 */
package com.quarilia.data.cloud.request

class StockLivePriceRequest(
    var tickerId: String = "",
    var exchangeCode: String = ""
)
