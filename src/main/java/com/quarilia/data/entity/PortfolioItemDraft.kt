/*
 * Carries one holding's values and copies them into a PassbookItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.actions.PassbookItem

class PortfolioItemDraft (
    var symbol: String? = null,
    var quantity: Int? = 0,
    var averagePrice: Double? = 0.0,
    var currency: String? = null,
    var marketValue: Double? = 0.0,
    var unrealisedPnl: Double? = 0.0,
    var notes: String? = null
) {

    /**
     * The target fields do not match the source names: symbol goes to date, quantity to count,
     * averagePrice to units, currency to type, marketValue to price and unrealisedPnl to amount.
     */
    fun toPortfolioItem(): PassbookItem {
        return PassbookItem().apply {
            this.date = symbol
            this.count = quantity
            this.units = averagePrice
            this.type = currency
            this.price = marketValue
            this.amount = unrealisedPnl
            this.note = notes
        }
    }
}
