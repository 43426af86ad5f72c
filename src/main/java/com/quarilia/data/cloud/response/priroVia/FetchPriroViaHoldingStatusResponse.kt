/*
 * Holds an auth ID, portfolio ID, token and latest-updated flag, and toEntity moves all four onto
 * a new FetchPriroViaHoldingStatusRequest2.
 */
package com.quarilia.data.cloud.response.priroVia

import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2

data class FetchPriroViaHoldingStatusResponse(
    val priroViaAuthId: String? = null,
    val portfolioId: Int? = null,
    val token: String? = null,
    val latestUpdated: Boolean? = null
) {
    /**
     * Every field is nullable and defaults to null, so any value not given at construction stays
     * null in the result.
     */
    fun toEntity(): FetchPriroViaHoldingStatusRequest2{
        return FetchPriroViaHoldingStatusRequest2().apply {
            priroViaAuthId = this@FetchPriroViaHoldingStatusResponse.priroViaAuthId
            portfolioId = this@FetchPriroViaHoldingStatusResponse.portfolioId
            token = this@FetchPriroViaHoldingStatusResponse.token
            latestUpdated = this@FetchPriroViaHoldingStatusResponse.latestUpdated
        }
    }
}
