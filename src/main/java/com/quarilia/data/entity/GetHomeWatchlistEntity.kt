/*
 * Holds a home watchlist entry as nullable fields and maps it into a SectionModel for display.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.home.investments.SectionModel

data class GetHomeWatchlistEntity(
    var liveMarketPrice: WatchlistLiveMarketPriceEntity? = null,
    var riskProfile: String? = null,
    var imageUrl: String? = null,
    var exchangeCodeBse: String? = null,
    var exchangeCodeNsi: String? = null,
    var type: String? = null
) {

    //mapper to presentation
    fun toPresentation() = SectionModel().apply {
        // A null liveMarketPrice leaves category null; otherwise toUiModel converts it.
        this.category = liveMarketPrice?.toUiModel()
        this.setUrl(riskProfile)
        this.title = imageUrl
        this.setIcon(exchangeCodeBse)
        this.setBadge(exchangeCodeNsi)
        this.subtitle = type
    }


}

/**
 * HomeWatchlistEntity names the same class, not a new type.
 */
typealias HomeWatchlistEntity = GetHomeWatchlistEntity
