/*
 * Copies one index contributor draft into an IndicesContributorsModel using named arguments.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.indices.IndicesContributorsModel

class IndexSummaryDraft {
    var symbol: String? = ""

    var change: Double? = 0.0

    var prevClose: Double? = 0.0

    var changePercentage: Double? = 0.0

    var exchange: String? = ""

    var currency: String? = ""

    var volume: Double? = 0.0

    var time: String? = ""

    fun toIndexSummary(): IndicesContributorsModel {
        // Pairs follow position, not name: symbol becomes name, change becomes changePercent,
        // prevClose becomes price, changePercentage becomes volume, exchange becomes sector,
        // currency becomes symbol, volume becomes marketValue and time becomes logoUrl.
        return IndicesContributorsModel(
            name = symbol,
            changePercent = change,
            price = prevClose,
            volume = changePercentage,
            sector = exchange,
            symbol = currency,
            marketValue = volume,
            logoUrl = time

        )
    }
}
