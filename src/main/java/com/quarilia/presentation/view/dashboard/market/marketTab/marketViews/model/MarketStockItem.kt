/*
 * Holds one stock quote as nullable text fields. Every field can be set after construction except
 * created, which is fixed once the item is built. equals and hashCode defer to Any, so
 * HighLow52WeekModel's list equality treats two items with the same values as different unless
 * they are the same instance.
 */
package com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model

class MarketStockItem(

    var ask: String? = null,
    var askSize: String? = null,
    val created: String? = null,
    var averagePrice: String? = null,
    var bid: String? = null,
    var bidSize: String? = null,
    var close: String? = null,
    var date: String? = null,
    var displayName: String? = null,
    var high: String? = null,
    var low: String? = null,
    var lowCircuitLimit: String? = null,
    var netChange: String? = null,
    var open: String? = null,
    var percentChange: String? = null,
    var price: String? = null,
    var priceArrow: String? = null,
    var ric: String? = null,
    var tickerId: String? = null,
    var imageUrl: String? = null,
    var time: String? = null,
    var upCircuitLimit: String? = null,
    var volume: String? = null,
    var yhigh: String? = "",
    var ylow: String? = "",
    var exchangeType: String? = null

){
    /**
     * Because comparison is by identity, changing a var field never changes equality or the hash.
     * An item in a hash-based set can still be found after updates.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * yhigh and ylow default to an empty string rather than null. Unset, they print as empty here,
     * while other unset fields print null.
     */
    override fun toString(): String {
        return "MarketStockItem(ask=$ask, askSize=$askSize, created=$created, averagePrice=$averagePrice, bid=$bid, bidSize=$bidSize, close=$close, date=$date, displayName=$displayName, high=$high, low=$low, lowCircuitLimit=$lowCircuitLimit, netChange=$netChange, open=$open, percentChange=$percentChange, price=$price, priceArrow=$priceArrow, ric=$ric, tickerId=$tickerId, imageUrl=$imageUrl, time=$time, upCircuitLimit=$upCircuitLimit, volume=$volume, yhigh=$yhigh, ylow=$ylow, exchangeType=$exchangeType)"
    }


}
