/*
 * Turns a symbol, empty by default, into a StockAlertTag whose tag is that symbol.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.alert.StockAlertTag

class PriceAlertBuilder(var symbol : String = "") {
  fun toModel(): StockAlertTag {
    return StockAlertTag(
        tag = symbol
    )
  }
}
