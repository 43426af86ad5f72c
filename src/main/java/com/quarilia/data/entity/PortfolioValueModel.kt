/*
 * Builds a RecommendationModel.TermHorizon from one value record. Rank, value and change default
 * to zero and are never null, while label can be null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.detail.RecommendationModel

class PortfolioValueModel {
    var label: String? = null
    var rank: Int = 0
    var value: Double = 0.0
    var change: Double = 0.0

    fun toPortfolioValue(): RecommendationModel.TermHorizon {
        val term = RecommendationModel.TermHorizon()
        term.rank = this.rank
        term.value = this.value
        term.change = this.change
        term.label = this.label

        return term
    }
}
