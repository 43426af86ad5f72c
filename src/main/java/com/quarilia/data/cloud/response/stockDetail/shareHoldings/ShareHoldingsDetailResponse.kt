/*
 * Holds one category's share totals and levels, the root of a category, level and holder tree that
 * a single toEntity call converts into entities.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ShareHoldingsDetailsEntity

data class ShareHoldingsDetailResponse(

	@SerializedName("sumOfShares")
	val sumOfShares: Long? = null,

	@SerializedName("sumOfPercentage")
	val sumOfPercentage: String? = null,

	@SerializedName("categoryName")
	val categoryName: String? = null,

	@SerializedName("levels")
	val levels: List<LevelsItem?>? = null
) {
    fun toEntity(): ShareHoldingsDetailsEntity {
        return ShareHoldingsDetailsEntity().apply {
            sumOfShares = this@ShareHoldingsDetailResponse.sumOfShares
            sumOfPercentage = this@ShareHoldingsDetailResponse.sumOfPercentage
            categoryName = this@ShareHoldingsDetailResponse.categoryName
            // Each level runs LevelsItem.toEntity, which in turn maps its holders, and null lists
            // and null entries are kept as null.
            levels = this@ShareHoldingsDetailResponse.levels?.map { it?.toEntity() }
        }
    }
}
