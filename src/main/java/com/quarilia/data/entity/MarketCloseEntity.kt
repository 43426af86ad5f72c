/*
 * Holds whether the market is closed for a holiday or has special timing, with an optional from
 * and to time, and copies those four values unchanged into a new MarketCloseModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.MarketCloseModel

data class MarketCloseEntity(
    var isHoliday: Boolean? = null,
    var isSpecialTimingPresent: Boolean? = null,
    var fromTime: String? = null,
    var toTime: String? = null
) {
    fun toMarketEntity(): MarketCloseModel {
        return MarketCloseModel().apply {
            this.isHoliday = this@MarketCloseEntity.isHoliday
            this.isSpecialTimingPresent = this@MarketCloseEntity.isSpecialTimingPresent
            this.fromTime = this@MarketCloseEntity.fromTime
            this.toTime = this@MarketCloseEntity.toTime
        }
    }
}
