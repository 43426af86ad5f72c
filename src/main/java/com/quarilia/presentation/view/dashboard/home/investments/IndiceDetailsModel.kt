/*
 * Holds an index's exchange, name, ticker, live price and changes. equals and hashCode defer to
 * Any, so equality is by identity.
 */
package com.quarilia.presentation.view.dashboard.home.investments

data class IndiceDetailsModel(
    var exchangeType: String? = null,
    var name: String? = null,
    var tickerId: String? = null,
    var livePrice: Double? = null,
    var percentChange: Double? = null,
    var netChange: String? = null
) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
