/*
 * Holds one shareholder's share count, percentage and description from JSON, and LevelsItem calls
 * toEntity on each of these to build its holder list.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ShareHoldersItemEntity

data class ShareHoldersItem(

	@SerializedName("noOfShares")
	val noOfShares: Long? = null,

	@SerializedName("percentage")
	val percentage: String? = null,

	@SerializedName("description")
	val description: String? = null
) {
    /**
     * Copies the values unchanged, so the percentage stays text.
     */
    fun toEntity(): ShareHoldersItemEntity {
        return ShareHoldersItemEntity().apply {
            noOfShares = this@ShareHoldersItem.noOfShares
            percentage = this@ShareHoldersItem.percentage
            description = this@ShareHoldersItem.description
        }
    }
}
