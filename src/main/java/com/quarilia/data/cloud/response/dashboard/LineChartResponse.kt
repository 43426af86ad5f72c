/*
 * Holds one ticker's parsed line chart data and converts it into a LineChartEntity.
 */
package com.quarilia.data.cloud.response.dashboard

import com.quarilia.data.entity.LineChartEntity

data class LineChartResponse(
    val tickerId: String? = null,
    var returnValue: Double? = null,
    val values: List<Values>
) {

    fun toEntity(): LineChartEntity {
        return LineChartEntity().apply {
            title = tickerId
            price = returnValue
            // values cannot be null, so an empty list gives empty trades and each point goes
            // through Values.toEntity.
            trades = values.map { it.toEntity() }
        }
    }

}
