/*
 * Response model for a portfolio template. Its toEntity copies each field, under a different name,
 * into a PortfolioDraft. RecommendationResponse calls it to fill its summary.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioDraft

class PortfolioTemplate {
    var id: Int = 0
    var portfolioName: String? = null
    var startDate: String? = null
    var publishStatus: Boolean = false
    var publishDate: Any? = null
    var averageReturn: String? = null
    var investmentType: InvestmentType? = null
    var investmentHorizon: InvestmentHorizon? = null

    fun toEntity(): PortfolioDraft {
        val get = PortfolioDraft()

            get.portfolioId = id
            get.portfolioName = portfolioName
            get.lastUpdated = startDate
            get.portfolioPublic = publishStatus
            get.value = publishDate
            get.subtitle = averageReturn
            // The !! throws NullPointerException when investmentType is null. A null
            // investmentHorizon on the next line just leaves holdings null.
            get.performance = investmentType!!.toEntity()
            get.holdings = investmentHorizon?.toEntity()

        return get
    }
}
