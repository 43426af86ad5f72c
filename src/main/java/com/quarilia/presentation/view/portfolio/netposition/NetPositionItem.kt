/*
 * Holds one net-position row as mutable fields, each with a default, so any constructor argument
 * can be left out. remarks and marginRequired are plain constructor parameters with no backing
 * property, and setRemarks and setMarginRequired have empty bodies.
 */
package com.quarilia.presentation.view.portfolio.netposition

class NetPositionItem(
    var stockName: String? = null,
    remarks: String? = null,
    var portfolioId: Int = 0,
    var averagePrice: Double = 0.0,
    marginRequired: Double = 0.0,
    var lastPrice: Double = 0.0,
    var dayChange: Double = 0.0,
    var totalPnl: Double = 0.0,
    var quantity: Int = 0,
    var sellValue: Double = 0.0,
    var currentValue: Double = 0.0,
    var buyValue: Double = 0.0,
    var product: String? = null,
    var squareOffAllowed: Boolean = false,
    var lotSize: Int = 0,
    var price: String = "",
    var exchangeCode: String = "",
    var tickerId: String = "",
) {
    fun setRemarks(remarks: String?) {}
    fun setMarginRequired(marginRequired: Double) {}
}
