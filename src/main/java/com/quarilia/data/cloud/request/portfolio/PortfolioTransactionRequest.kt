/*
 * Holds mutable paging, portfolio and status fields; as a plain class, its equality is by
 * identity.
 */
package com.quarilia.data.cloud.request.portfolio

class PortfolioTransactionRequest(
    var pageNumber: Int = 0,
    var pageSize: Int = 0,
    var portfolioId: Int = 0,
    var status: String= "",
)
