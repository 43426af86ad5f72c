/*
 * Pairs a cash amount with a portfolio id, and both default to zero when omitted.
 */
package com.quarilia.data.cloud.request.portfolio

data class AddCashInHandRequest(
    var cash: Int = 0,
    var portfolioId: Int = 0,
)
