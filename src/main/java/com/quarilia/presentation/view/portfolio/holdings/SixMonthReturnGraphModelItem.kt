/*
 * One point of a six-month return series, a period label paired with a Float value.
 */
package com.quarilia.presentation.view.portfolio.holdings

data class SixMonthReturnGraphModelItem(
    var period: String? = "",
    var value: Float? = 0.0f
)
