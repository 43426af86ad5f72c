/*
 * Holds a portfolio id and user id, both non-null and zero by default.
 */
package com.quarilia.data.cloud.request.priroVia.portfolios

data class FetchPriroViaHoldingStatusRequest (
    var portfolioId : Int = 0,
    var userId : Int = 0
)
