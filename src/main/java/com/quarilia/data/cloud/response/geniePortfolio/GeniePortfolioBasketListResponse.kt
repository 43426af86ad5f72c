package com.quarilia.data.cloud.response.geniePortfolio

import com.google.gson.annotations.SerializedName
import com.quarilia.profile.entity.InvestmentProfile

data class GeniePortfolioBasketListResponse(

    @field:SerializedName("allocation")
    var allocation: String? = null,

    @field:SerializedName("basket")
    var basket: String? = null,

    @field:SerializedName("genieSectorListData")
    var genieSectorListData: List<SectorDataListResponse?>? = null
) {
    fun toEntity(): InvestmentProfile.GeniePortfolioBasketListEntity {
        return InvestmentProfile.GeniePortfolioBasketListEntity().apply {
            allocation = this@GeniePortfolioBasketListResponse.allocation
            basket = this@GeniePortfolioBasketListResponse.basket
            // A null list keeps the entity's default; null entries are kept as nulls.
            if (this@GeniePortfolioBasketListResponse.genieSectorListData != null) {
                genieSectorListData = this@GeniePortfolioBasketListResponse.genieSectorListData?.map { it?.toEntity() }?.toMutableList()
            }
        }
    }
}
