/*
 * Copies the draft of one recommended holding into a RecommendationModel.Holding.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.RecommendationModel

class PortfolioDetailsDraft {
    var portfolioId: Int = 0

    var portfolioName: String? = null

    var portfolioDetail: String? = null

    var totalWeight: String? = null

    var tickerName: String? = null

    var weight: String? = null

    var imageUrl: String? = null

    var sector: String? = null

    var industry: String? = null

    fun toPortfolioDetails(): RecommendationModel.Holding {
        // Pairs follow position, not name: portfolioId fills position, portfolioName fills title,
        // portfolioDetail fills subtitle, totalWeight fills owner, tickerName fills createdAt,
        // weight fills status and imageUrl fills type. Sector and industry need the qualifier
        // because Holding has properties with those names.
        return RecommendationModel.Holding().apply {
            position = portfolioId
            title = portfolioName
            subtitle = portfolioDetail
            owner = totalWeight
            createdAt = tickerName
            status = this@PortfolioDetailsDraft.weight
            type = imageUrl
            sector = this@PortfolioDetailsDraft.sector
            industry = this@PortfolioDetailsDraft.industry
        }
    }
}
