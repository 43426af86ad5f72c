/*
 * Holds a sentiment slab, influencer count and colour code, each nullable and mutable.
 */
package com.quarilia.presentation.view.portfolio.holdings

data class MarketPsychSentimentModel(
    var marketSentimentSlab: String? = "",
    var influencerCount: Double? = 0.0,
    var colorCode: String? = "",
)
