/*
 * Paged request for one portfolio; all three values default to zero.
 */
package com.quarilia.data.cloud.request

class NetPositionStockSummaryRequest (
    var portfolioId: Int = 0,

    var pageNumber: Int = 0,

    var pageSize: Int = 0)
