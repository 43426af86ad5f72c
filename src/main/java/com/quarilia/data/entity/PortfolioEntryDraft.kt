/*
 * Maps a portfolio stock row draft, built through its constructor with nullable defaults, onto a
 * PortfolioStockItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStockItem

class PortfolioEntryDraft(
    var instrumentName: String? = null,
    var quantity: Int? = 0,
    var pnL: Double? = 0.0,
    var tooltip: String? = null,
    var peRatio: Double? = 0.0,
    var price: Double? = 0.0,
    var ticker: String? = null
) {
    fun toPortfolioItem(): PortfolioStockItem {
        return PortfolioStockItem().apply {
            label = instrumentName
            // Explicit receivers are needed because tooltip and price exist on both objects.
            this@apply.setQuantity(this@PortfolioEntryDraft.quantity)
            // pnL fills amount, peRatio fills subValue, and ticker is passed to setNote.
            amount = pnL
            this@apply.tooltip = this@PortfolioEntryDraft.tooltip
            subValue = peRatio
            this@apply.price = this@PortfolioEntryDraft.price
            setNote(ticker)
        }
    }
}
