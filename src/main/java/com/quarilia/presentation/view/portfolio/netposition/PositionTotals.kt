/*
 * Holds position totals as mutable doubles, each starting at 0.0.
 */
package com.quarilia.presentation.view.portfolio.netposition

class PositionTotals {
    var invested: Double = 0.0
    var currentValue: Double = 0.0
    var realizedPnl: Double = 0.0
    var unrealizedPnl: Double = 0.0
    var totalPnl: Double = 0.0
}
