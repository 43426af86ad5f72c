/*
 * Models a cloud response that pairs an investor category with a portfolio and one recommendation;
 * the portfolio nests summary Data plus separate mutual fund and stock holding lists, and each
 * class is marked Serializable.
 */
package com.quarilia.data.cloud.response

import java.io.Serializable

data class GenieRecommendationResponse(
    val investorCategory: String,
    val portfolio: Portfolio,
    val recommendation: Recommendation
) : Serializable {
    data class Recommendation(
        val description: String,
        val id: Any,
        val title: String
    ) : Serializable

    data class Portfolio(
        val data: Data,
        val mutualFundHoldings: List<MutualFundHolding>,
        val stocksHoldings: List<StocksHolding>
    ) : Serializable

    /**
     * Cash and user id are Long, while the other numeric ids here are Int.
     */
    data class Data(
        val averageReturnPercentage: Int,
        val cashInHand: Long,
        val currentGamingMode: Boolean,
        val id: Int,
        val portfolioName: String,
        val portfolioTypeId: Int,
        val userId: Long
    ) : Serializable

    data class MutualFundHolding(
        val assetName: String,
        val fundType: String,
        val percentageAllocation: Int
    ) : Serializable

    /**
     * Id and portfolioTypeId are typed Any, so callers must check their runtime type before using
     * them.
     */
    data class StocksHolding(
        val avgBuyPrice: Double,
        val id: Any,
        val portfolioId: Int,
        val portfolioTypeId: Any,
        val quantity: Int,
        val rate: Double,
        val stockName: String,
        val tickerId: Int,
        val value: Int
    ) : Serializable
}
