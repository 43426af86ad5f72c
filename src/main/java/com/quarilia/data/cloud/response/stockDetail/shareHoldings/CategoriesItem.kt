/*
 * Holds one dated percentage read from JSON keys and copies it into a CategoriesItemEntity.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.CategoriesItemEntity

data class CategoriesItem(

	@SerializedName("holdingDate")
	val holdingDate: String? = null,

	@SerializedName("percentage")
	val percentage: String? = null
) {
    /**
     * Builds a fresh entity on each call, and a missing value is passed on as null.
     */
    fun toEntity(): CategoriesItemEntity {
        return CategoriesItemEntity().apply {
            holdingDate = this@CategoriesItem.holdingDate
            percentage = this@CategoriesItem.percentage
        }
    }
}
