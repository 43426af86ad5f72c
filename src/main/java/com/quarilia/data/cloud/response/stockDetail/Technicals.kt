/*
 * Holds four technical indicators, each starting at 0.0, and copies them into a
 * StockPriceBuilder's price fields: emaTenDays into high, emaFiveDays into open, rsi into low and
 * macd into close.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockPriceBuilder

class Technicals {

    var emaTenDays: Double = 0.0

    var emaFiveDays: Double = 0.0

    var rsi: Double = 0.0

    var macd: Double = 0.0

    fun toEntity(): StockPriceBuilder {
        val entity = StockPriceBuilder()
        entity.high = emaTenDays
        entity.open = emaFiveDays
        entity.low = rsi
        entity.close = macd
        return entity
    }
}
