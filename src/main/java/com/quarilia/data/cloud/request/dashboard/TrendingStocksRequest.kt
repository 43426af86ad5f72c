/*
 * Holds page number and size, both mutable and zero unless passed to the constructor.
 */
package com.quarilia.data.cloud.request.dashboard

class TrendingStocksRequest(
    var pageNumber: Int = 0,
    var pageSize: Int = 0
)
