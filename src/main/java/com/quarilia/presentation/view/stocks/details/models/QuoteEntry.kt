package com.quarilia.presentation.view.stocks.details.models

/**
 * Element type of QuoteSet.entries; name defaults to null and the numbers to 0.0.
 */
class QuoteEntry {
    var name: String? = null
    var price: Double? = 0.0
    var change: Double? = 0.0

    fun setCount(value: Int?) {
        // The value is not stored.
    }
}
