/*
 * Response model for a recommended stock, which toEntity maps into a PortfolioDetailsDraft. Every
 * field except id is a nullable String.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioDetailsDraft

class RecomStock {
    var id: Int = 0

    var allocation: String? = null
    var bseRic: String? = null
    var tickerMasterId: String? = null
    var scriptName: String? = null
    var lotSize: String? = null
    var netChange: String? = null
    var percentageChange: String? = null
    var price: String? = null

    fun toEntity(): PortfolioDetailsDraft {
        val get = PortfolioDetailsDraft()

        // Fields land under unrelated names, such as scriptName in totalWeight and lotSize in
        // tickerName. Null values pass through unchanged.
        get.portfolioId = id
        get.portfolioName = bseRic
        get.portfolioDetail = tickerMasterId
        get.totalWeight = scriptName
        get.tickerName = lotSize
        get.weight = allocation
        get.imageUrl = price
        get.sector = netChange
        get.industry = percentageChange

        return get
    }

}
