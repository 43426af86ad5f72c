/*
 * Holds a list of order rows and turns them into a PortfolioListResponse. toBuySell passes the
 * items field to toBuySellItems, which builds one Portfolio per row by copying each field across
 * under a different name. Rows keep their input order. The mapping runs one way only: nothing is
 * read back from a Portfolio into an OrderItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio

class OrderListEntity {
    /**
     * Null until filled; toBuySell then yields an empty portfolio list rather than null.
     */
    var items: ArrayList<OrderItem> ?= null

    /**
     * Every field has a non-null default (false, 0, 0f, 0.0 or ""), except orderType, symbol and
     * exchange, which start as null.
     */
    class OrderItem {
        var enabled: Boolean = false
        var quantity: Int = 0
        var lotSize: Int = 0
        var code: String = ""
        var orderType: String? = null
        var symbol: String? = null
        var pending: Boolean = false
        var status: Int = 0
        var exchange: String? = null
        var rank: Int = 0
        var rate: Float = 0f
        var flagged: Boolean = false
        var depth: Int = 0
        var spread: Float = 0f
        var level: Int = 0
        var margin: Float = 0f
        var lowPrice: Double = 0.0
        var name: String = ""
        var lastPrice: Double = 0.0
        var highPrice: Double = 0.0
        var ratio: Float = 0f
        var description: String = ""
        var priroviaEnabled: Int = 0
    }

    /**
     * Takes the list as a parameter instead of reading the field, so any list can be mapped. For
     * example, two rows give a two-element list in the same order, and null gives an empty list.
     */
    fun toBuySellItems(items: ArrayList<OrderItem> ?): ArrayList<Portfolio> {
        val list = ArrayList<Portfolio>()

        items?.forEach {
            // The first also fills the Portfolio and the second appends it, so a row is added only
            // once all its fields are set.
            Portfolio().also { portfolio ->
                portfolio.currency = it.symbol
                portfolio.cashInHand = it.name
                portfolio.tradeCount = it.lotSize
                portfolio.quantity = it.rank
                portfolio.active = it.enabled
                portfolio.isDefault = it.pending
                portfolio.subtitle = it.exchange
                portfolio.description = it.orderType
                portfolio.price = it.rate
                portfolio.shares = it.status
                portfolio.pendingCount = it.depth
                portfolio.margin = it.spread
                portfolio.leverage = it.level
                portfolio.fee = it.margin
                portfolio.gain = it.lastPrice
                portfolio.cost = it.highPrice
                portfolio.value = it.lowPrice
                portfolio.initialCashInHand = it.code
                portfolio.gain = it.lastPrice
                portfolio.weight = it.ratio
                portfolio.favorite = it.flagged
                // The row's quantity goes to holdingsCount, while portfolio.quantity was taken
                // from rank above.
                portfolio.holdingsCount = it.quantity
                portfolio.tag = it.description
                portfolio.level = it.priroviaEnabled
            }.also {
                list.add(it)
            }
        }

        return list
    }

    fun toBuySell() = PortfolioListResponse(
        portfolios = toBuySellItems(items = items)
    )
}
