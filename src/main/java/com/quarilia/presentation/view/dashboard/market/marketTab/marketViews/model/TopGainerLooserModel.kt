/*
 * Pairs two nullable MarketStockItem lists and, unlike HighLow52WeekModel, compares by identity.
 * toString labels them mTopGainerModel and mTopLooserModel rather than by their property names.
 */
package com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model

class TopGainerLooserModel(
    var topGainerModel: List<MarketStockItem>? = null,
    var topLooserModel: List<MarketStockItem>? = null
){
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "TopGainerLooserModel(mTopGainerModel=$topGainerModel, mTopLooserModel=$topLooserModel)"
    }

}
