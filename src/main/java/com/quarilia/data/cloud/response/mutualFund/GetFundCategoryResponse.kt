/*
 * Holds a fund category's name and id as nullable strings, and toEntity copies both unchanged into
 * a new FundCategory.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.marketcategory.FundCategory

data class GetFundCategoryResponse(
    var name: String? =null,
    var id: String? =null
) {
    fun toEntity(): FundCategory {
        return FundCategory().apply {
            this.id = this@GetFundCategoryResponse.id
            this.name = this@GetFundCategoryResponse.name
        }
    }
}
