/*
 * Pairs two nullable MarketStockItem lists and compares them by value. Two null lists count as
 * equal. List equality checks elements with MarketStockItem.equals, which is identity.
 */
package com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model

class HighLow52WeekModel(
    var high52WeekModel : List<MarketStockItem>? = null,
    var low52WeekModel : List<MarketStockItem>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if(other !is HighLow52WeekModel) {
            return false
        } else {
            return this.high52WeekModel == other.high52WeekModel &&
                    this.low52WeekModel == other.low52WeekModel
        }
    }

    /**
     * Agrees with equals by treating a null list as 0. With high hashing to h and low null, the
     * result is 31*h; with both null it is 0.
     */
    override fun hashCode(): Int {
        var result = high52WeekModel?.hashCode() ?: 0
        result = 31 * result + (low52WeekModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HighLow52WeekModel(high52WeekModel=$high52WeekModel, low52WeekModel=$low52WeekModel)"
    }


}
