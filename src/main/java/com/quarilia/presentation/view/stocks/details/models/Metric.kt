package com.quarilia.presentation.view.stocks.details.models

/**
 * Unlike the quote types, value is non-null and defaults to 0.0.
 */
class Metric {
    var value: Double = 0.0
    var label: String? = null

    fun setCount(value: Int?) {
        // The value is not stored.
    }
}
