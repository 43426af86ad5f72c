/*
 * Holds optional market-closure details: a holiday flag, a special-timing flag and a from–to time
 * pair.
 */
package com.quarilia.presentation.view.dashboard.market

data class MarketCloseModel(
    var isHoliday: Boolean? = null,
    var isSpecialTimingPresent: Boolean? = null,
    var fromTime: String? = null,
    var toTime: String? = null
)
