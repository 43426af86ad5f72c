/*
 * Response model carrying a portfolio id and a nullable status flag. toEntity copies both values
 * unchanged into a holdings-status entity through its setters.
 */
package com.quarilia.data.cloud.response.orowealth.portfolioHoldings

import com.quarilia.data.holding.FetchOroHoldingsStatusEntity

data class FetchOroHoldingsStatusResponse(
    val portfolioId: String? = null,
    val status: Boolean? = null
) {
    fun toEntity(): FetchOroHoldingsStatusEntity {
        return FetchOroHoldingsStatusEntity().apply {
            setPortfolioId(this@FetchOroHoldingsStatusResponse.portfolioId)
            setStatus(this@FetchOroHoldingsStatusResponse.status)
        }
    }
}
