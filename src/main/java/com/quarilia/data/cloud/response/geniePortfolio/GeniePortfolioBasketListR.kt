package com.quarilia.data.cloud.response.geniePortfolio

import com.google.gson.annotations.SerializedName
import com.quarilia.profile.entity.InvestmentProfile

data class GeniePortfolioBasketListR(

    @field:SerializedName("allocation")
    var allocation: String? = null,

    @field:SerializedName("basket")
    var basket: String? = null,

    @field:SerializedName("genieSectorListData")
    var genieSectorListData: List<SectorDataListR?>? = null
) {
    fun toEntity(): InvestmentProfile.GeniePortfolioBasketListE {
        return InvestmentProfile.GeniePortfolioBasketListE().apply {
            allocation = this@GeniePortfolioBasketListR.allocation
            basket = this@GeniePortfolioBasketListR.basket
            // A null list keeps the entity's default; null entries are kept as nulls.
            if (this@GeniePortfolioBasketListR.genieSectorListData != null) {
                genieSectorListData = this@GeniePortfolioBasketListR.genieSectorListData?.map { it?.toEntity() }?.toMutableList()
            }
        }
    }
}
