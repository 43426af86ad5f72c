/*
 * Holds a named category's shareholding trend over dates and converts it into a
 * ShareHoldingsTrendBuilder, delegating each dated point to CategoriesItem.toEntity.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ShareHoldingsTrendBuilder

data class ShareHoldingTrendsDetailsResponse(
    @SerializedName("categories")
    val categories: List<CategoriesItem?>? = null,

    @SerializedName("categoryName")
    val categoryName: String? = null
) {
    fun toEntity(): ShareHoldingsTrendBuilder {
        return ShareHoldingsTrendBuilder().apply {
            categoryName = this@ShareHoldingTrendsDetailsResponse.categoryName
            // A null list stays null and null points stay null entries, so the points keep their
            // order.
            categories = this@ShareHoldingTrendsDetailsResponse.categories?.map { it?.toEntity() }
        }
    }
}
