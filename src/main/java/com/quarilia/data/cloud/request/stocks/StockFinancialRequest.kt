/*
 * Holds one read-only id, empty unless given; as a plain class, it has no value equality or copy.
 */
package com.quarilia.data.cloud.request.stocks

class StockFinancialRequest(
    val id: String = ""
)
