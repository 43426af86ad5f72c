/*
 * Names two report periods, ANNUAL and QAUTER, whose ordinals follow declaration order.
 */
package com.quarilia.presentation.view.stocks.details.charts

enum class ReportPeriod {
    ANNUAL,
    QAUTER
}
