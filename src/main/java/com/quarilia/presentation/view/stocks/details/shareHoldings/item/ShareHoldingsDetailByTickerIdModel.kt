/*
 * Holds one category's share count and percentage, also aliased as TickerShareHoldingsModel.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class ShareHoldingsDetailByTickerIdModel (var category:String? = null,var noOfShares:Long? = null,var percentage:String? = null){
    // Identity-based equality
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}

typealias TickerShareHoldingsModel = ShareHoldingsDetailByTickerIdModel
