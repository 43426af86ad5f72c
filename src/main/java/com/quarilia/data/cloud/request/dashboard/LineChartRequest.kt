/*
 * Wraps a list of StockFilter entries as its only field, with value equality from the data class.
 */
package com.quarilia.data.cloud.request.dashboard

data class LineChartRequest(
    val stockFilters: List<StockFilter>
)
