/*
 * Mutable high, low, open and close prices, each defaulting to 0.0.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

class PriceRange {
    var high: Double? = 0.0
    var low: Double? = 0.0
    var open: Double? = 0.0
    var close: Double? = 0.0
}
