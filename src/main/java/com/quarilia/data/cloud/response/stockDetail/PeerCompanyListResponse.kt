/*
 * Describes one peer company and converts it into a PeerCompanyEntity, renaming most fields along
 * the way.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.PeerCompanyEntity
import com.quarilia.presentation.view.utils.NumberFormatUtils

class PeerCompanyListResponse {
    /**
     * Only the two valuation ratios are nullable. Both pass through
     * NumberFormatUtils.nullIfSentinel before they are stored, while the other numbers are copied
     * directly and start at 0.0.
     */
    var priceToBookValueRatio:Double ?= null

    var priceToEarningsValueRatio:Double ?= null

    var marketCap:Double = 0.0

    var percentChange:Double = 0.0

    var price:Double = 0.0

    var netChange:Double = 0.0

    var tickerId:String ?= null

    var companyName:String ?= null

    /**
     * tickerId becomes symbol, companyName becomes exchange and price becomes volume, so the
     * entity names do not match these values.
     */
    fun toEntity(): PeerCompanyEntity {
        val entity = PeerCompanyEntity()
        entity.symbol = tickerId
        entity.exchange = companyName
        entity.high = NumberFormatUtils.nullIfSentinel(priceToBookValueRatio)
        entity.low = NumberFormatUtils.nullIfSentinel(priceToEarningsValueRatio)
        entity.open = marketCap
        entity.close = percentChange
        entity.volume = price
        entity.change = netChange
        return entity
    }
}
