/*
 * Pairs each screen destination with a distinct integer code, numbered 1 through 8.
 */
package com.quarilia.presentation.view.utils

enum class ScreenDestination(val type: Int) {
    HOME(1),
    STOCK_BUY(2),
    STOCK_SELL(3),
    INDEX_DETAILS(4),
    MARKET(5),
    MF_DETAILS(6),
    PORTFOLIO_DETAILS(7),
    STOCK_DETAILS(8)
}
