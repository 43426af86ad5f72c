/*
 * Maps a category and its list of sub-category names into a MarketSubCategory, converting each
 * SubCategoryNameResponse entry through that entry's own toEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.marketcategory.MarketSubCategory
import com.quarilia.marketcategory.SubCategoryName

data class GetMarketFundsSubCategoryResponse(
    var categoryName: String? =null,
    var categoryId: String? =null,
    var subCategoryName: List<SubCategoryNameResponse>? =null
) {
    fun toEntity(): MarketSubCategory {
        return MarketSubCategory().apply {
            this.categoryName = this@GetMarketFundsSubCategoryResponse.categoryName
            this.categoryId = this@GetMarketFundsSubCategoryResponse.categoryId
            // A null list stays null through the safe call and the nullable cast.
            this.subCategoryName = this@GetMarketFundsSubCategoryResponse.subCategoryName?.map { it.toEntity() } as ArrayList<SubCategoryName>?
        }


    }
}
