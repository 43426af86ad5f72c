package com.quarilia.presentation.view.stocks.details.models

/**
 * Same shape as QuoteItem; price and change default to 0.0 yet accept null.
 */
class QuoteRecord {
    var name: String? = null
    var price: Double? = 0.0
    var change: Double? = 0.0

    fun setCount(value: Int?) {
        // The value is not stored.
    }
}
