/*
 * Holds a label, amount and unit, all nullable strings, and toDetails copies the three unchanged
 * into a new StockDetailsItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.StockDetailsItem

class BalanceSheetInterimPeriodsEntity {
    var label: String? = null
    var amount: String? = null
    var unit: String? = null

    fun toDetails() = StockDetailsItem().apply {
        label = this@BalanceSheetInterimPeriodsEntity.label
        amount = this@BalanceSheetInterimPeriodsEntity.amount
        unit = this@BalanceSheetInterimPeriodsEntity.unit
    }
}
