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

            get.setPortfolioId(id)
            get.setPortfolioName(portfolioName)
            get.setLastUpdated(startDate)
            get.setSystemManaged(publishStatus)
            get.setValue(publishDate)
            get.setSubtitle(averageReturn)
            // investmentType must be present: the !! throws NullPointerException when it is null,
            // while a missing investmentHorizon only leaves holdings null.
            get.setStatus(investmentType!!.toEntity())
            get.setHoldings(investmentHorizon?.toEntity())

        return get
    }
}
