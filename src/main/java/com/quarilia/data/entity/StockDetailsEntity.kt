/*
 * Holds a stock's price, symbol and quantity and turns them into a Metric.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.Metric

class StockDetailsEntity {
    var price: Double = 0.0
    var symbol: String? = null
    var quantity: Int? = 0
    fun toDetailsModel(): Metric {
        return Metric().apply {
            value = price
            // quantity is nullable and is passed to setCount unconverted.
            setCount(quantity)
            label = symbol
        }

    }
}
