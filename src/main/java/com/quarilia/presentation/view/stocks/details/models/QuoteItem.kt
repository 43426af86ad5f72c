package com.quarilia.presentation.view.stocks.details.models

/**
 * Mutable holder; price and change start at 0.0 but can still be set to null.
 */
class QuoteItem {
    var name: String? = null
    var price: Double? = 0.0
    var change: Double? = 0.0

    fun setCount(value: Int?) {
        // The value is not stored.
    }
}
