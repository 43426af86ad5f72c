/*
 * Holds the nullable, mutable values of one row that PortfolioStockDetailAdapter binds: label,
 * amount, tooltip, subValue and price.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

class PortfolioStockItem(
    var label: String? = null,
    quantity: Int? = 0,
    var amount: Double? = 0.0,
    var tooltip: String? = null,
    var subValue: Double? = 0.0,
    var price:Double?  = 0.0,
    note: String? = null

) {

    fun setQuantity(quantity: Int?) {

    }

    fun setNote(note: String?) {
    }
}
