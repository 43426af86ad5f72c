/*
 * Copies one index constituent draft into an IndicesConstituentsModel using named arguments.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.indices.IndicesConstituentsModel

class IndexItemDraft {
    var symbol: String? = ""

    var change: Double? = 0.0

    var prevClose: Double? = 0.0

    var changePercentage: Double? = 0.0

    var exchange: String? = ""

    var currency: String? = ""

    var volume: Double? = 0.0

    var time: String? = ""

    fun toIndexItem(): IndicesConstituentsModel {
        // Pairs follow position, not name: symbol becomes name, change becomes changePercent,
        // prevClose becomes price, changePercentage becomes volume, exchange becomes sector,
        // currency becomes symbol, volume becomes marketValue and time becomes logoUrl.
        return IndicesConstituentsModel(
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
