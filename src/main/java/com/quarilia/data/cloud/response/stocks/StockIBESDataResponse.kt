/*
 * Gson reads four optional IBES sheets, each from the JSON key named in its annotation. toEntity
 * then builds a StockDetailsMapper and fills one property from each sheet's own toEntity result.
 */
package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockDetailsMapper

data class StockIBESDataResponse(

    @SerializedName("cashFlowSheet") val cashFlowSheet: CashFlowSheetIBESData? = null,
    @SerializedName("valuationSheet") val valuationSheet: ValuationSheetIBESData? = null,
    @SerializedName("balanceSheet") val balanceSheet: BalanceSheetIBESData? = null,
    @SerializedName("incomeSheet") val incomeSheet: IncomeSheetIBESData? = null

) {
    fun toEntity(): StockDetailsMapper {
        val stockDetailsEntity = StockDetailsMapper()
        // A missing sheet leaves its property null rather than failing, so callers must expect any
        // of the four to be unset.
        stockDetailsEntity.quote = cashFlowSheet?.toEntity()
        stockDetailsEntity.trading = valuationSheet?.toEntity()
        stockDetailsEntity.fundamentals = balanceSheet?.toEntity()
        stockDetailsEntity.ratings = incomeSheet?.toEntity()
        return stockDetailsEntity
    }
}
