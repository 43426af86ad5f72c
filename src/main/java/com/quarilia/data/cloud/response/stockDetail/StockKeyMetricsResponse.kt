package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockSummaryMapper2

class StockKeyMetricsResponse {

    var keyRatios: KeyRatios? = null

    var technicals: Technicals? = null

    var fundamentalRatios: FundamentalRatios? = null

    /**
     * Each section is optional. An absent one leaves its slot null instead of holding a
     * default-built entity.
     */
    fun toEntity(): StockSummaryMapper2 {
        val entity = StockSummaryMapper2()
        entity.profile = keyRatios?.toEntity()
        entity.market = technicals?.toEntity()
        entity.ratings = fundamentalRatios?.toEntity()
        return entity
    }
}
