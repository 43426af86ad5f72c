/*
 * Pairs a portfolio id with a user id, both starting at zero.
 */
package com.quarilia.data.cloud.request

data class UpdatePrimaryPortfolioRequest(
    var portfolioId: Int = 0,
    var userId: Int = 0
)
