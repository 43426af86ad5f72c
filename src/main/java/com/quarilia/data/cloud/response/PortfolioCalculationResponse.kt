/*
 * Carries portfolio metrics and a six-month return series and converts them into a
 * PortfolioCalculationEntity. The metrics cover returns, the ratio fields, drawdown and
 * volatility. toEntity copies each nullable metric straight across. Each graph point is turned
 * into a ScoredNameEntity by the nested class's own toEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.ScoredNameEntity

data class PortfolioCalculationResponse(
    val annualisedReturn: Double?,
    val longTermSharpRatio: Double?,
    val maxDrawDown: Double?,
    val oneYearReturn: Double?,
    val shortTermSharpRatio: Double?,
    val sixMonthReturn: Double?,
    val volatility: Double?,
    val monthlyAverageReturn: Double?,
    val sixMonthReturnGraph: List<SixMonthReturnGraph>
){
    /**
     * A null metric passes through as null. An empty graph list gives an empty list.
     */
    fun toEntity(): PortfolioCalculationEntity{
        val portfolioCalculationEntity = PortfolioCalculationEntity(
        )

        portfolioCalculationEntity.annualisedReturn = annualisedReturn
        portfolioCalculationEntity.longTermSharpRatio = longTermSharpRatio
        portfolioCalculationEntity.maxDrawDown = maxDrawDown
        portfolioCalculationEntity.oneYearReturn = oneYearReturn
        portfolioCalculationEntity.shortTermSharpRatio = shortTermSharpRatio
        portfolioCalculationEntity.sixMonthReturn = sixMonthReturn
        portfolioCalculationEntity.volatility = volatility
        portfolioCalculationEntity.monthlyAverageReturn = monthlyAverageReturn
        // map keeps order and size, so a three-point graph yields three ScoredNameEntity items in
        // the same order.
        portfolioCalculationEntity.sixMonthReturnGraph = sixMonthReturnGraph.map { a->a.toEntity() }

        return portfolioCalculationEntity
    }

    class SixMonthReturnGraph(
        val period: String? = null,
        val value: Float? = null
    ){
        /**
         * period becomes name and value becomes score. Both default to null in the constructor, so
         * a point missing them gives null fields.
         */
        fun toEntity(): ScoredNameEntity{
            val scoredNameEntity = ScoredNameEntity()
            scoredNameEntity.name = period
            scoredNameEntity.score = value
            return scoredNameEntity
        }
    }
}
