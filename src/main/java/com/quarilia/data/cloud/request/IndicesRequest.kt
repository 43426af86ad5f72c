/*
 * Holds two paging numbers and two string filters, defaulting to zero or empty.
 */
package com.quarilia.data.cloud.request

/**
 * A plain class, so it gets no data-class equals or copy.
 */
class IndicesRequest(
        var pageNumber: Int = 0,
        var pageSize: Int = 0,
        var exchangeType: String = "",
        var type: String = ""
)
