/*
 * Holds one category's share count and percentage for a ticker and copies them into a
 * ShareHoldingsEntity.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.quarilia.data.entity.ShareHoldingsEntity

data class ShareHoldingsDetailByTickerIdResponse(

	val category: String? = null,

	val noOfShares: Long? = null,

	val percentage: String? = null
) {
    /**
     * Each call returns a new entity, and missing values carry over as null.
     */
    fun toEntity(): ShareHoldingsEntity {
        return ShareHoldingsEntity().apply {
            category = this@ShareHoldingsDetailByTickerIdResponse.category
            noOfShares = this@ShareHoldingsDetailByTickerIdResponse.noOfShares
            percentage = this@ShareHoldingsDetailByTickerIdResponse.percentage
        }
    }
}
