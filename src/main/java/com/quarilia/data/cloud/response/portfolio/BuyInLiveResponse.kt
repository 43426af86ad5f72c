/*
 * Maps lists of stock and mutual-fund items into one MultiFlowEntity.
 */
package com.quarilia.data.cloud.response.portfolio

data class BuyInLiveResponse(
    val stocks: List<StocksItem?>? = null,
    val mutualFunds: List<MutualFundItem?>? = null
) {
    fun toEntity(): com.quarilia.data.entity.MultiFlowEntity {
        return com.quarilia.data.entity.MultiFlowEntity().apply {
            // A null list stays null, but any null element inside a list throws.
            portfolioItems = stocks?.map { it!!.toEntity() }
            flowItems = mutualFunds?.map { it!!.toEntity() }
        }
    }
}
