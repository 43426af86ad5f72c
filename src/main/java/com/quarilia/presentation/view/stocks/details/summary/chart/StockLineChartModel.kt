package com.quarilia.presentation.view.stocks.details.summary.chart

data class StockLineChartModel(
    var tickerId: String? = null,
    var returnValue: Double?= null,
    var dataValues: List<StockLineChartModelItem>? = null
) {
    // Identity-based equality; only toString is generated from the properties.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * hashCode stays identity-based so that it matches equals in sets and maps.
     */
    override fun hashCode(): Int = super.hashCode()
}
