/*
 * Reuses a generic PortfolioItemEntity to carry market sentiment: the slab goes in as text, the
 * influencer count as the amount and the color code as the note.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioItemEntity

data class MarketPsychSentimentResponse(
    var marketSentimentSlab: String = "",
    var influencerCount: Double = 0.0,
    var colorCode: String = ""
) {
    fun toEntity(): PortfolioItemEntity {
        return PortfolioItemEntity().apply {
            text = marketSentimentSlab
            amountValue = influencerCount
            note = colorCode
        }
    }
}
