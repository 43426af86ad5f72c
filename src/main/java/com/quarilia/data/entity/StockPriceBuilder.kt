/*
 * Collects four prices, and build converts them into a PriceRange, passing each through
 * NumberFormatUtils.nullIfSentinel before storing it.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.keymetrics.PriceRange
import com.quarilia.presentation.view.utils.NumberFormatUtils

class StockPriceBuilder{
    var open:Double=0.0
    var high:Double =0.0
    var low:Double=0.0
    var close:Double =0.0

    /**
     * All four fields default to 0.0, and each value goes through nullIfSentinel, so the
     * PriceRange holds null wherever that helper rejects a value.
     */
    fun build(): PriceRange{
      return PriceRange().apply {
          this.high = NumberFormatUtils.nullIfSentinel(this@StockPriceBuilder.high)
          this.low = NumberFormatUtils.nullIfSentinel(this@StockPriceBuilder.open)
          this.open = NumberFormatUtils.nullIfSentinel(this@StockPriceBuilder.low)
          this.close = NumberFormatUtils.nullIfSentinel(this@StockPriceBuilder.close)
      }
    }
}
