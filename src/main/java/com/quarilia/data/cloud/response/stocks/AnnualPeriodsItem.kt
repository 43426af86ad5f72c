/*
 * Copies a nullable yearly revenue and profit row into a TickerRecordDraft, with nulls passing
 * through unchanged.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.TickerRecordDraft

data class AnnualPeriodsItem(
    val revenue: Long? = null,
    val year: String? = null,
    val endDate: String? = null,
    val profit: Long? = null
){
    fun toEntity(): TickerRecordDraft {
        return TickerRecordDraft().apply {
            // revenue becomes id, year becomes name, endDate becomes code, profit becomes volume.
            id = revenue
            name = year
            code = endDate
            volume = profit
        }
    }
}
