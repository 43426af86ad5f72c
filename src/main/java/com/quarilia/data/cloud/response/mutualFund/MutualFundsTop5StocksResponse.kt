/*
 * Holds one top-stock row from a cloud response, with the same five fields as the sector row but
 * mapped to a separate stock entity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity

data class MutualFundsTop5StocksResponse(
    var id: String? = null,
    var name: String? = null,
    var allocation: Double? = null,
    var value: Double? = null,
    var tickerMasterId: String? = null
) {
    /**
     * Fills a fresh entity with each field, nulls included.
     */
    fun toEntity(): MutualFundTop5StocksEntity {
        val stocks = MutualFundTop5StocksEntity()
        stocks.id = id
        stocks.name = name
        stocks.allocation = allocation
        stocks.value = value
        stocks.tickerMasterId = tickerMasterId
        return stocks
    }
}
