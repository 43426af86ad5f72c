/*
 * Mutable holder for a peer's quote fields; the five getters below read dayHigh, dayLow, open,
 * close and volume, so setting open to 5.0 makes marketCap 5.0.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

class PeerQuote {
    var symbol: String? = null
    var name: String? = null
    var dayHigh: Double? = null
    var dayLow: Double? = null
    var open: Double = 0.0
    var close: Double = 0.0
    var volume: Double = 0.0
    var change: Double = 0.0

    // The peer list response lands in these fields by position (PeerCompanyEntity.build).
    val pbRatio: Double? get() = dayHigh
    val peRatio: Double? get() = dayLow
    val marketCap: Double get() = open
    val changePercent: Double get() = close
    val price: Double get() = volume
}
