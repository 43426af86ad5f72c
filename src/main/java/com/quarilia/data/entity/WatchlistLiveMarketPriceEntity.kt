/*
 * Holds a live quote for one watchlist instrument, with every value kept as a nullable string,
 * numbers included, and turns it into a FundDetailsModel. Six fields are assigned to properties
 * and the other seventeen go through setters. All of them pass straight through without parsing or
 * formatting.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.home.investments.FundDetailsModel

data class WatchlistLiveMarketPriceEntity(
    var tickerId        : String? = null,
    var ric             : String? = null,
    var price           : String? = null,
    var displayName     : String? = null,
    var percentChange   : String? = null,
    var netChange       : String? = null,
    var exchangeType    : String? = null,
    var date            : String? = null,
    var time            : String? = null,
    var bid             : String? = null,
    var ask             : String? = null,
    var high            : String? = null,
    var low             : String? = null,
    var open            : String? = null,
    var close           : String? = null,
    var lowCircuitLimit : String? = null,
    var upCircuitLimit  : String? = null,
    var volume          : String? = null,
    var yhigh           : String? = null,
    var ylow            : String? = null,
    var bidSize         : String? = null,
    var askSize         : String? = null,
    var lotSize         : String? = null
) {
    /**
     * Pairing follows position rather than meaning. For example, price becomes risk, percentChange
     * becomes sector and lotSize goes to setCurrency, so any edit must keep this order in step
     * with FundDetailsModel.
     */
    fun toUiModel(): FundDetailsModel {
        val result = FundDetailsModel()
        result.code        = tickerId
        // ric has no property assignment and reaches the model only through setTimeframe.
        result.setTimeframe(ric)
        result.risk        = price
        result.category    = displayName
        result.sector      = percentChange
        result.rating      = netChange
        result.benchmark   = exchangeType
        result.setDescription(date)
        result.setSource(time)
        result.setLogo(bid)
        result.setTitle(ask)
        result.setTrend(high)
        result.setUnit(low)
        result.setFrequency(open)
        result.setLink(close)
        result.setRegion(lowCircuitLimit)
        result.setVersion(upCircuitLimit)
        result.setNote(volume)
        result.setTag(yhigh)
        result.setStatus(ylow)
        result.setImageUrl(bidSize)
        result.setSubtitle(askSize)
        result.setCurrency(lotSize)
        return result
    }
}
