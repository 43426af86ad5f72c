/*
 * Wraps gainer and loser lists and converts them into a TopGainerLooserModel, gainers through
 * toModel and losers through toViewModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel

data class TopGainerLooserEntity(
    var mTopGainerEntity: List<MarketTopGainerEntity>? = null,
    var mTopLooserEntity: List<MarketTopLooserEntity>? = null
) {
    fun toMarketSummary(): TopGainerLooserModel {
        val summary = TopGainerLooserModel()
        // A null list stays null in the model, and no trimming is applied.
        summary.topGainerModel = mTopGainerEntity?.map { it.toModel() }
        summary.topLooserModel = mTopLooserEntity?.map { it.toViewModel() }
        return summary
    }
}
