/*
 * Maps a quote payload to a QuoteEntry; count, price and change start at zero, while symbol
 * becomes the entry's name.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteEntry

class StockPriceMapper {
    var symbol: String? = null
    var count: Int? = 0
    var price: Double? = 0.0
    var change: Double? = 0.0

    fun toStockPrice() = QuoteEntry().also { quote ->
        quote.setCount(count)
        quote.price = price
        quote.name = symbol
        quote.change = change
    }
}
