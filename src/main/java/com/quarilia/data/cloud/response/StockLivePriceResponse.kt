/*
 * Holds one live quote as mutable, nullable text fields, set one property at a time after the
 * no-argument constructor; no value is parsed or checked, so callers convert prices and changes
 * themselves.
 */
package com.quarilia.data.cloud.response

class StockLivePriceResponse {
    /**
     * Every field starts null, so a quote that lacks a value reads back null rather than empty or
     * zero.
     */
    var displayName: String? = null

    var date: String? = null

    var time: String? = null

    var tickerId: String? = null

    var price: String? = null

    var netChange: String? = null

    var percentChange: String? = null
    var lotSize: String? = null

    var high: String? = null

    var low: String? = null

    var open: String? = null

    var close:  String? = null

    var bid: String? = null

    var ask: String? = null

    var volume: String? = null

    var averagePrice: String? = null

    var yhigh: String? = null

    var ylow: String? = null
    /**
     * These four are private and reached only through the explicit get and set functions below,
     * which store and return the value unchanged.
     */
    private var ric: String? = null
    private var priceArrow: String? = null
    private var upCircuitLimit: String? = null
    private var lowCircuitLimit: String? = null

    fun getRic(): String? {
        return ric
    }

    fun setRic(ric: String?) {
        this.ric = ric
    }

    fun getPriceArrow(): String? {
        return priceArrow
    }

    fun setPriceArrow(priceArrow: String?) {
        this.priceArrow = priceArrow
    }

    fun getUpCircuitLimit(): String? {
        return upCircuitLimit
    }

    fun setUpCircuitLimit(upCircuitLimit: String?) {
        this.upCircuitLimit = upCircuitLimit
    }

    fun getLowCircuitLimit(): String? {
        return lowCircuitLimit
    }

    fun setLowCircuitLimit(lowCircuitLimit: String?) {
        this.lowCircuitLimit = lowCircuitLimit
    }

}
