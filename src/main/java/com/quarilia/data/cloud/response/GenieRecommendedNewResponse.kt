/*
 * Models a portfolio as nested immutable data: each portfolio holds sector groups, and each group
 * holds item entries.
 */
package com.quarilia.data.cloud.response

data class GenieRecommendedNewResponse(
    val genieSectorDataList: List<GenieSectorData>,
    val id: Int,
    val portfolioName: String
) {
    /**
     * totalAllocation is stored as given, not summed from the entries' allocations.
     */
    data class GenieSectorData(
        val genieSectorListDataList: List<GenieSectorListData>,
        val name: String,
        val totalAllocation: String
    )

    /**
     * Numeric-looking fields such as price and lotSize are strings.
     */
    data class GenieSectorListData(
        val allocation: String,
        val allowedForTrading: Boolean,
        val amfiCode: String,
        val changePercentage: String,
        val exchangeCode: String,
        val id: String,
        val lotSize: String,
        val name: String,
        val netChange: String,
        val price: String,
        val segment: String,
        val source: String
    )
}
