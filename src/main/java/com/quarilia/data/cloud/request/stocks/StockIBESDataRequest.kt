/*
 * Holds one read-only ticker id, empty by default; as a plain class, it compares by reference.
 */
package com.quarilia.data.cloud.request.stocks

class StockIBESDataRequest(
    val tickerId: String = ""
)
