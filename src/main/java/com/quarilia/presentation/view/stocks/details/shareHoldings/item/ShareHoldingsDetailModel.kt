/*
 * Holds a category's share and percentage totals together with its nested levels.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class ShareHoldingsDetailModel(var sumOfShares:Long? = null, var sumOfPercentage:String? = null, var categoryName:String? = null, var levels:List<LevelsItemModel?>? = null) {
    // Identity-based equality
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
