/*
 * Pairs a nullable rank with nullable points, both null at first.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

class RankedPoints {
    var rank: Int? = null
    var points: Double? = null
}
