/*
 * Holds one stock quote row as two dozen nullable text fields and turns it into the screen's
 * MarketStockItem by copying each field across unchanged. Equality, hashing and the text form are
 * written by hand over the same 24 fields, so the class behaves like a data class: two rows with
 * the same text in every field are equal and hash alike. A field added later has to be added to
 * the constructor, toModel, equals, hashCode and toString together, or the copy and the
 * comparisons will leave it out without any error.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem

/**
 * Every value, prices and sizes included, is kept as the raw text it arrived as, so nothing here
 * parses or checks numbers, and each field defaults to null when absent.
 */
class ActiveStocksEntity(

    var ask: String? = null,
    var askSize: String? = null,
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
    var yhigh: String? = null,
    var ylow: String? = null
) {
    /**
     * Builds a fresh MarketStockItem and assigns each of the 24 fields by name. The qualified
     * this@ActiveStocksEntity picks the entity's value, because inside apply a bare name refers to
     * the model's own property. Null values are carried over as null.
     */
    fun toModel(): MarketStockItem {
        return MarketStockItem().apply {
            this.ask = this@ActiveStocksEntity.ask
            this.askSize = this@ActiveStocksEntity.askSize
            this.averagePrice = this@ActiveStocksEntity.averagePrice
            this.bid = this@ActiveStocksEntity.bid
            this.bidSize = this@ActiveStocksEntity.bidSize
            this.date = this@ActiveStocksEntity.date
            this.close = this@ActiveStocksEntity.close
            this.displayName = this@ActiveStocksEntity.displayName
            this.high = this@ActiveStocksEntity.high
            this.low = this@ActiveStocksEntity.low
            this.lowCircuitLimit = this@ActiveStocksEntity.lowCircuitLimit
            this.netChange = this@ActiveStocksEntity.netChange
            this.open = this@ActiveStocksEntity.open
            this.percentChange = this@ActiveStocksEntity.percentChange
            this.price = this@ActiveStocksEntity.price
            this.priceArrow = this@ActiveStocksEntity.priceArrow
            this.ric = this@ActiveStocksEntity.ric
            this.tickerId = this@ActiveStocksEntity.tickerId
            this.imageUrl = this@ActiveStocksEntity.imageUrl
            this.time = this@ActiveStocksEntity.time
            this.upCircuitLimit = this@ActiveStocksEntity.upCircuitLimit
            this.volume = this@ActiveStocksEntity.volume
            this.yhigh = this@ActiveStocksEntity.yhigh
            this.ylow = this@ActiveStocksEntity.ylow
        }
    }

    /**
     * Compares the fields in declaration order and returns at the first difference. Because the
     * values are strings, equality is textual, so "10.0" and "10" count as different prices.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This check also rejects null.
        if (other !is ActiveStocksEntity) return false

        if (ask != other.ask) return false
        if (askSize != other.askSize) return false
        if (averagePrice != other.averagePrice) return false
        if (bid != other.bid) return false
        if (bidSize != other.bidSize) return false
        if (close != other.close) return false
        if (date != other.date) return false
        if (displayName != other.displayName) return false
        if (high != other.high) return false
        if (low != other.low) return false
        if (lowCircuitLimit != other.lowCircuitLimit) return false
        if (netChange != other.netChange) return false
        if (open != other.open) return false
        if (percentChange != other.percentChange) return false
        if (price != other.price) return false
        if (priceArrow != other.priceArrow) return false
        if (ric != other.ric) return false
        if (tickerId != other.tickerId) return false
        if (imageUrl != other.imageUrl) return false
        if (time != other.time) return false
        if (upCircuitLimit != other.upCircuitLimit) return false
        if (volume != other.volume) return false
        if (yhigh != other.yhigh) return false
        if (ylow != other.ylow) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals by multiplying the running value by 31 before
     * adding each field's hash, using 0 for null. Int overflow wraps around, and a row with every
     * field null hashes to 0. Because every field is a var, changing one after the object is put
     * in a HashSet or used as a HashMap key changes its hash, and the collection will then not
     * find it.
     */
    override fun hashCode(): Int {
        var result = ask?.hashCode() ?: 0
        result = 31 * result + (askSize?.hashCode() ?: 0)
        result = 31 * result + (averagePrice?.hashCode() ?: 0)
        result = 31 * result + (bid?.hashCode() ?: 0)
        result = 31 * result + (bidSize?.hashCode() ?: 0)
        result = 31 * result + (close?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (high?.hashCode() ?: 0)
        result = 31 * result + (low?.hashCode() ?: 0)
        result = 31 * result + (lowCircuitLimit?.hashCode() ?: 0)
        result = 31 * result + (netChange?.hashCode() ?: 0)
        result = 31 * result + (open?.hashCode() ?: 0)
        result = 31 * result + (percentChange?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceArrow?.hashCode() ?: 0)
        result = 31 * result + (ric?.hashCode() ?: 0)
        result = 31 * result + (tickerId?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (upCircuitLimit?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        result = 31 * result + (yhigh?.hashCode() ?: 0)
        result = 31 * result + (ylow?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all 24 fields in declaration order as name=value, printing null for absent values.
     */
    override fun toString(): String {
        return "ActiveStocksEntity(ask=$ask, askSize=$askSize, averagePrice=$averagePrice, bid=$bid, bidSize=$bidSize, close=$close, date=$date, displayName=$displayName, high=$high, low=$low, lowCircuitLimit=$lowCircuitLimit, netChange=$netChange, open=$open, percentChange=$percentChange, price=$price, priceArrow=$priceArrow, ric=$ric, tickerId=$tickerId, imageUrl=$imageUrl, time=$time, upCircuitLimit=$upCircuitLimit, volume=$volume, yhigh=$yhigh, ylow=$ylow)"
    }

}
