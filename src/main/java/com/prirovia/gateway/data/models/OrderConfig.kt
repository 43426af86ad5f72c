package com.prirovia.gateway.data.models

/**
 * Orders of a TRANSACTION intent, as sent by the gateway and passed on to the broker page: the
 * securities as the host sends them (ticker, type, quantity).
 */
data class OrderConfig(
    val type: String? = null,
    val securities: List<Security>? = null,
    val orders: List<Order>? = null
) {
    data class Security(val ticker: String? = null, val type: String? = null, val quantity: Int? = null)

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
