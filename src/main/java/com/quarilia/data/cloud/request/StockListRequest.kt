/*
 * Instrument and page size, defaulting to empty text and zero.
 */
package com.quarilia.data.cloud.request

class StockListRequest(
    var instrument: String = "",
    var pageSize: Int = 0
)
