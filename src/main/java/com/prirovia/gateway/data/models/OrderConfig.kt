package com.prirovia.gateway.data.models

/**
 * Orders of a TRANSACTION intent, as sent by the gateway and passed on to the broker page.
 */
data class OrderConfig(
    val type: String? = null,
    val orders: List<Order>? = null
) {
    data class Order(
        val sid: String? = null,
        val quantity: Int? = null,
        val transactionType: String? = null,
        val sidInfo: SidInfo? = null
    )

    data class SidInfo(
        var description: String? = null,
        var exchange: String? = null,
        var name: String? = null,
        var nseSeries: String? = null,
        var sector: String? = null,
        var type: String? = null
    )
}
