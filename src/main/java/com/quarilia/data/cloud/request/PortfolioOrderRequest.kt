/*
 * Order body pairing a portfolio id with optional lists of stock and mutual fund entries; every
 * field is nullable, defaults to null, and can be set after construction.
 */
package com.quarilia.data.cloud.request

data class PortfolioOrderRequest(
        var mutual_funds: MutableList<MutualFund>? = null,
        var portfolioId: Int? = null,
        var stocks: MutableList<Stock>? = null) {
    data class Stock(
            var Price: String? = null,
            var Qty: Int? = null,
            var tickerId: String? = null,
            var transactionDate: String? = null)

    /**
     * Mirrors Stock but is keyed by mutualFundsId and adds a value string.
     */
    data class MutualFund(
            var Price: String? = null,
            var Qty: Int? = null,
            var mutualFundsId: String? = null,
            var transactionDate: String? = null,
            var value: String? = null)
}
