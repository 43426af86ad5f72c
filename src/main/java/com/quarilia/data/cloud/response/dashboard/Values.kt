/*
 * Holds one chart point and converts it into a StockSummaryEntity for LineChartResponse.toEntity.
 */
package com.quarilia.data.cloud.response.dashboard

import com.quarilia.data.entity.StockSummaryEntity

data class Values(
    val close : Double? = null,
    val volume : Double? = null,
    val timeStamp : String? = null
) {
    fun toEntity(): StockSummaryEntity {
        return StockSummaryEntity().apply {
            // The label is needed because inside apply, close alone would name the entity's own
            // field, not this point's.
            open = this@Values.close
            close = volume
            ticker = timeStamp
        }
    }
}
