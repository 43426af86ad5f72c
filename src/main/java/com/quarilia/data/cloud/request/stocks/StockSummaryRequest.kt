/*
 * Holds a mutable ticker and exchange, each empty by default; as a plain class, it has no value
 * equality.
 */
package com.quarilia.data.cloud.request.stocks

class StockSummaryRequest(
    var tickerId: String = "",
    var exchangeType: String = ""
)
