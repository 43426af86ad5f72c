/*
 * Fills a TargetMetric from a watchlist row: tickerId becomes fiscalYear, companyName becomes
 * label and position becomes period.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.TargetMetric

class WatchlistMapper {
    var tickerId: Long? = null
    var companyName: String? = null
    var exchange: String? = null
    var position: Long? = null

    fun toWatchlistItem(): TargetMetric {
        return TargetMetric().also {
            it.fiscalYear = tickerId
            it.label = companyName
            // exchange is passed to acknowledge instead of being assigned.
            it.acknowledge(exchange)
            it.period = position
        }
    }
}
