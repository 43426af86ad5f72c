package com.quarilia.presentation.view.stocks.details.summary.chart

data class StockLineChartModelItem(
    var close: Double? = null,
    var volume: Double? = null,
    var timeStamp: String? = null
) {
    // Identity-based equality; only toString is generated from the properties.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * Two items with equal close, volume and timeStamp still hash and compare as different.
     */
    override fun hashCode(): Int = super.hashCode()
}
