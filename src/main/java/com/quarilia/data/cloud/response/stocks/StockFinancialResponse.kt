/*
 * Holds a stock response's three optional financial sheets and turns them into one
 * StockFinancialEntity, one setter per sheet.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockFinancialEntity

data class StockFinancialResponse(
    val cashFlowSheet: CashFlowSheet? = null,
    val balanceSheet: BalanceSheet? = null,
    val incomeSheet: IncomeSheet? = null,
) {
    fun toEntity(): StockFinancialEntity {
        val stockDetailsEntity = StockFinancialEntity()
        // An absent sheet skips its own toEntity call, and null is handed to the setter instead.
        stockDetailsEntity.setQuote(cashFlowSheet?.toEntity())
        stockDetailsEntity.setChart(balanceSheet?.toEntity())
        stockDetailsEntity.setFundamentals(incomeSheet?.toEntity())
        return stockDetailsEntity
    }
}
