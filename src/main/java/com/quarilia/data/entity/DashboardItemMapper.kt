/*
 * Holds one dashboard row's values and copies them into a new ShortSellDetails; numeric fields
 * default to zero and text fields to null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.ShortSellDetails

class DashboardItemMapper {
    var sortOrder: Int = 0
    var quantity: Int = 0
    var price: Double = 0.0
    var symbol: String? = null
    var exchange: String? = null
    var change: Double = 0.0
    var currency: String? = null
    var status: Int = 0

    /**
     * Each call builds a separate ShortSellDetails, and the this@ labels pick this mapper's fields
     * over the target's same-named properties.
     */
    fun toDashboardItem(): ShortSellDetails =
        ShortSellDetails().apply {
            this.quantity = sortOrder
            this.price = this@DashboardItemMapper.price
            this.duration = this@DashboardItemMapper.quantity
            this.exchange = this@DashboardItemMapper.symbol
            this.symbol = this@DashboardItemMapper.exchange
            this.leverage = status
            this.orderType = this@DashboardItemMapper.currency
            this.amount = change
        }
}
