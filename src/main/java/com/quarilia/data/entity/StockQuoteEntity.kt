/*
 * Converts a quote of price, change, count and name into a QuoteRecord, with count going through
 * setCount.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteRecord

class StockQuoteEntity {

    /**
     * The numbers default to zero rather than null, while name starts as null.
     */
    var price: Double? = 0.0

    var change: Double? = 0.0

    var count: Int? = 0

    var name: String? = null

    fun toModel(): QuoteRecord {
        val model = QuoteRecord().apply {
            this.setCount(this@StockQuoteEntity.count)
            this.price = this@StockQuoteEntity.price
            this.name = this@StockQuoteEntity.name
            this.change = this@StockQuoteEntity.change
        }
        return model
    }
}
