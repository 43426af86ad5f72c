package com.quarilia.presentation.view.stocks.details.models

/**
 * Element type of QuoteBundle.quotes; price and change default to 0.0, not null.
 */
class QuoteSummary {
    var name: String? = null
    var price: Double? = 0.0
    var change: Double? = 0.0

    fun setCount(value: Int?) {
        // The value is not stored.
    }
}
