/*
 * Carries the portfolio ID, token and user ID for a holdings update. Each one is nullable.
 */
package com.quarilia.data.cloud.request.orowealth.portfolioHoldings

data class UpdateOroHoldingsRequest(
    var portfolioId: Int? = null,
    var token: String? = null,
    var userId: Int? = null
)
