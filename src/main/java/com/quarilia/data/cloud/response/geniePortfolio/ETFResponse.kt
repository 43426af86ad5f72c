/*
 * Turns a network ETF payload into an InvestmentProfile.ETFEntity, converting each sector and
 * basket item through its own toEntity while keeping null items as null entries in mutable lists.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentProfile

data class ETFResponse(
    var allocation: String? = null,
    var genieSectorListData: List<SectorDataListResponse?>? = null,
    var geniePortfolioBasketList: List<GeniePortfolioBasketListResponse?>? = null
) {
    fun toEntity(): InvestmentProfile.ETFEntity {
        return InvestmentProfile.ETFEntity().apply {
            // Unlike the lists below, allocation is assigned unconditionally, so a null here
            // replaces whatever the entity started with.
            allocation = this@ETFResponse.allocation
            // Lists are only copied over when present; the entity keeps its own value otherwise
            if (this@ETFResponse.genieSectorListData != null) {
                genieSectorListData = this@ETFResponse.genieSectorListData?.map { it?.toEntity() }?.toMutableList()
            }
            if (this@ETFResponse.geniePortfolioBasketList != null) {
                geniePortfolioBasketList = this@ETFResponse.geniePortfolioBasketList?.map { it?.toEntity() }?.toMutableList()
            }
        }
    }
}
