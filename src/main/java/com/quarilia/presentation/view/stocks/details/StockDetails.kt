package com.quarilia.presentation.view.stocks.details

/**
 * A stock's live quote. StockLivePriceEntity.toStockDetails fills it by position from the
 * live-price response: price, percent change, net change, bid, ask, ric, ticker id, day high and
 * low, open, previous close, circuit limits, volume, display name, 52-week high, average price,
 * 52-week low, date, time, lot size and price arrow.
 */
class StockDetails(
    val price: String?,
    val changePercent: String?,
    val change: String?,
    val bid: String?,
    val ask: String?,
    val ric: String?,
    val tickerId: String?,
    val high: String?,
    val low: String?,
    val open: String?,
    val close: String?,
    val lowCircuitLimit: String?,
    val upCircuitLimit: String?,
    val volume: String?,
    val companyName: String?,
    val yearHigh: String?,
    val averagePrice: String?,
    val yearLow: String?,
    val date: String?,
    val time: String?,
    val lotSize: String?,
    val priceArrow: String?
) {
    val name: String? get() = companyName
    val currentPrice: String? get() = price
    val updatedAt: String? get() = date
    val tradeTimeSuffix: String? get() = time
    val lastPrice: String? get() = price
    val netChange: String? get() = change
    val percentChange: String? get() = changePercent
}
