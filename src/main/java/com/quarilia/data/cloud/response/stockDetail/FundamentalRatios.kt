/*
 * Holds fundamental ratio values and copies them field by field into a StockTrendBuilder. The
 * numeric fields start at 0.0, so a value that is never set reaches the builder as 0.0 rather than
 * null.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockTrendBuilder

class FundamentalRatios {

    var enterpriseEBITDA: Double = 0.0

    var debtToAsset: Double = 0.0

    var debtToEquity: Double = 0.0

    var enterpriseToRevenue: Double = 0.0

    var revenueMostRecentFiscalYear: String? = null

    var ev: Double = 0.0

    var ebitdmostRecentFiscalYear: Double = 0.0

    /**
     * Each value goes to a builder field with a different name, for example enterpriseEBITDA into
     * openPrice and ev into volume, so readers of the builder have to follow this mapping.
     */
    fun toEntity(): StockTrendBuilder {
        val entity = StockTrendBuilder()
        entity.openPrice = enterpriseEBITDA
        entity.highPrice = debtToAsset
        entity.lowPrice = debtToEquity
        entity.closePrice = enterpriseToRevenue
        entity.currency = revenueMostRecentFiscalYear
        entity.volume = ev
        entity.turnover = ebitdmostRecentFiscalYear
        return entity
    }
}
