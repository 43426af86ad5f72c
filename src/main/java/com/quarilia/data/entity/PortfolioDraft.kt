/*
 * Gathers portfolio summary fields and builds a RecommendationModel.RecommendationSummary from
 * them, converting the nested performance and holdings models along the way.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.RecommendationModel

class PortfolioDraft {
    var portfolioId: Int = 0
    var portfolioName: String? = null
    var lastUpdated: String? = null
    var subtitle: String? = null
    var value: Any? = null
    var portfolioPublic: Boolean = false


    var performance: PortfolioPerformanceModel? = null
    var holdings: PortfolioValueModel? = null


    fun build(): RecommendationModel.RecommendationSummary {
        return RecommendationModel.RecommendationSummary().apply {
            this.portfolioId = this@PortfolioDraft.portfolioId
            this.portfolioName = this@PortfolioDraft.portfolioName
            this.lastUpdated = this@PortfolioDraft.lastUpdated
            this.value = this@PortfolioDraft.value
            this.portfolioPublic = this@PortfolioDraft.portfolioPublic
            this.subtitle = this@PortfolioDraft.subtitle
            // performance must be set before build is called, because the !! throws a
            // NullPointerException when it is null.
            this.performance = this@PortfolioDraft.performance!!.toPortfolioPerformance()
            // holdings is optional; when it is null, the summary's holdings is left null too.
            this.holdings = this@PortfolioDraft.holdings?.toPortfolioValue()
        }
    }
}
