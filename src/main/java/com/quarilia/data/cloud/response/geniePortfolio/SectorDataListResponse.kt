/*
 * Carries one sector list item from a response and turns it into a GenieSectorListData entity.
 * Every field is nullable and defaults to null, so a partial item can still be built and its nulls
 * pass straight into the entity.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentProfile.GenieSectorListData

data class SectorDataListResponse(
    val allocation: String? = null,
    val allowedForTrading: Boolean? = null,
    val amfiCode: String? = null,
    val basketName: String? = null,
    val changePercentage: String? = null,
    val exchangeCode: String? = null,
    val fiveYearReturn: String? = null,
    val imageUrl: String? = null,
    val livePrice: String? = null,
    val lotSize: String? = null,
    val minimumInvestmentAmount: String? = null,
    val name: String? = null,
    val netChange: String? = null,
    val oneYearReturn: String? = null,
    val price: String? = null,
    val segment: String? = null,
    val source: String? = null,
    val threeYearReturn: String? = null,
    val id: String? = null,
    val type: String? = null,
) {
    fun toEntity(): GenieSectorListData {
        // The entity is filled by plain assignments, with no parsing or conversion, so prices and
        // returns stay text.
        val entity = GenieSectorListData()
        // Entity fields are paired with response fields one by one here, not by matching names, so
        // check this list when changing either class.
        entity.sectorCode = allocation
        entity.active = allowedForTrading
        entity.riskLevel = amfiCode
        entity.sectorName = name
        entity.sectorDescription = price
        entity.weight = livePrice
        entity.benchmark = netChange
        entity.returnOneYear = changePercentage
        entity.assetClass = lotSize
        entity.rating = segment
        entity.category = minimumInvestmentAmount
        entity.region = source
        entity.ticker = basketName
        entity.currency = type
        entity.exposure = oneYearReturn
        entity.priority = threeYearReturn
        entity.minimumAmount = fiveYearReturn
        entity.displayOrder = imageUrl
        entity.maximumAmount = id
        return entity
    }
}
