/*
 * Holds a portfolio id, token and user id, all nullable and null by default.
 */
package com.quarilia.data.cloud.request.priroVia.portfolios

data class AddUserPriroViaAuthIdRequest (
    var portfolioId: Int? = null,
    var token: String? = null,
    var userId: Int? = null
)
