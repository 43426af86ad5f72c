/*
 * Converts a holding's symbol, quantity, average price and profit into a QuoteItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteItem

class ShareHoldingMapper {
  var symbol: String? = null
  var quantity: Int? = 0
  var averagePrice: Double? = 0.0
  var pnl: Double? = 0.0

  fun toShareHolding(): QuoteItem {
    return QuoteItem().also {
      // Quantity is set through setCount instead of a property assignment.
      it.setCount(quantity)
      it.price = averagePrice
      it.name = symbol
      it.change = pnl
    }
  }
}
