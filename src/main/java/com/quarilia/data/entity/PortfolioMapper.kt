/*
 * Builds a RecommendationModel from a summary draft, allocation entities and holding drafts, each
 * converted with its own method. A null part is passed on as null, not as an empty list.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.RecommendationModel

class PortfolioMapper {
    var summary: PortfolioDraft? = null
    var items: List<PortfolioDetailEntity>? = null
    var entries: List<PortfolioDetailsDraft>? = null

    fun toViewModel(): RecommendationModel {
        val recommendation = RecommendationModel()
        recommendation.setSummary(summary?.build())
        recommendation.setAllocations(items?.map { it.toDetailModel() }?.toMutableList())
        recommendation.setHoldings(entries?.map { it.toPortfolioDetails() }?.toMutableList())
        return recommendation
    }
}
