/*
 * Copies one annual assets and liabilities row into a StockQuoteMapper, with nulls passing through
 * unchanged.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockQuoteMapper

data class BalanceSheetAnnualPeriodsItem(
    val assets: Long? = null,
    val year: String? = null,
    val endDate: String? = null,
    val liabilities: Long? = null
){
    fun toEntity(): StockQuoteMapper {
        return StockQuoteMapper().apply {
            // assets becomes timestamp, year becomes name, endDate becomes symbol, liabilities
            // becomes volume.
            timestamp = assets
            name = year
            symbol = endDate
            volume = liabilities
        }
    }
}
