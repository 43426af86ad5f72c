/*
 * Groups three metric sections and builds a StockKeyMetricsEntity by converting each one: key
 * ratios become profile, technicals become market and fundamental ratios become ratings.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockKeyMetricsEntity

class StockKeyMetricsResponse {

    var keyRatios: KeyRatios? = null

    var technicals: Technicals? = null

    var fundamentalRatios: FundamentalRatios? = null

    /**
     * A null section leaves its entity field null.
     */
    fun toEntity(): StockKeyMetricsEntity {
        val entity = StockKeyMetricsEntity()
        entity.profile = keyRatios?.toEntity()
        entity.market = technicals?.toEntity()
        entity.ratings = fundamentalRatios?.toEntity()
        return entity
    }
}
