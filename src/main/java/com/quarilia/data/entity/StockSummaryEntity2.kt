package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.StockDetailsItem

class StockSummaryEntity2 {
    var label: String? = null
    var amount: String? = null
    var unit: String? = null

    /**
     * Copies all three values as they are; null stays null, and amount is never parsed.
     */
    fun toDetails() = StockDetailsItem().apply {
        label = this@StockSummaryEntity2.label
        amount = this@StockSummaryEntity2.amount
        unit = this@StockSummaryEntity2.unit
    }
}
