/*
 * Pairs a portfolio ID and a user ID for a holdings-status lookup. Both default to null.
 */
package com.quarilia.data.cloud.request.orowealth.portfolioHoldings

data class FetchOroHoldingsStatusRequest(
    var portfolioId: Int? = null,
    var userId: Int? = null
)
