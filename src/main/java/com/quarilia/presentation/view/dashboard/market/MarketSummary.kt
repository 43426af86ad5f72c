/*
 * Holds descriptive fields of one listed security; equality and hashing stay identity-based, since
 * both only delegate to Any.
 */
package com.quarilia.presentation.view.dashboard.market

class MarketSummary {

    var ticker: String? = null
    var displayName: String? = null
    var exchange: String? = null
    var currency: String? = null
    var sector: String? = null

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
