/*
 * One annual valuation row whose nullable fields Gson fills, copied by toEntity into a
 * StockPriceMapper.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockPriceMapper

data class ValuationAnnuals(

    @field:SerializedName("year") val year: Int? = null,
    @field:SerializedName("ROA") val ROA: Double? = null,
    @field:SerializedName("endDate") val endDate: String? = null,
    @field:SerializedName("ROE") val ROE: Double? = null,
)  {
    fun toEntity(): StockPriceMapper {
        val historyQuoteEntity = StockPriceMapper()
        // Copied without conversion: year into count, ROA into price, endDate into symbol, ROE
        // into change; nulls stay null.
        historyQuoteEntity.count = year
        historyQuoteEntity.price = ROA
        historyQuoteEntity.symbol = endDate
        historyQuoteEntity.change = ROE
        return historyQuoteEntity
    }
}
