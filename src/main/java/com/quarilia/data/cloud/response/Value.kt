/*
 * Holds price, change, volume and yearly high and low figures as text; every property is read-only
 * and starts empty.
 */
package com.quarilia.data.cloud.response

class Value {
    val lastTradedPrice: String = ""
    val percentChange: String = ""
    val priceArrow: String = ""
    val priceChange: String = ""
    val ric: String = ""
    val tickerId: String = ""
    val stockName: String = ""
    val volume: String = ""
    val yrHigh: String = ""
    val yrLow: String = ""
    val exchangeType: String = ""

}
