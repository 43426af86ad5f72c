/*
 * Wraps a nullable list of Officer records and turns it into a StockHoldingsModel whose holdings
 * are the officers' own entity conversions.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockHoldingsModel as StockHoldingsModelBuilder

class CompanyProfileOfficer() {
    fun getOfficer():List<Officer>?{
        return officer
    }

    private val officer: List<Officer>? = null

    fun toEntity():StockHoldingsModelBuilder{
        val entity = StockHoldingsModelBuilder()
        // A null officer list leaves holdings null, while an empty list gives empty holdings.
        entity.holdings = getOfficer()?.map { it.toEntity() }
        return entity
    }

}
