/*
 * Holds immutable day, ticker id and ticker type strings, each defaulting to empty, with value
 * equality.
 */
package com.quarilia.data.cloud.request.dashboard

data class StockFilter (
    val days : String = "",
    val tickerId: String = "",
    val tickerType: String = ""
)
