/*
 * Converts portfolio performance figures from the data layer into the holdings view model.
 * toPortfolioView copies the scalar metrics across as they are and converts each entry of the
 * six-month graph with its own build call.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioCalculationModel

data class PortfolioCalculationEntity(
    var annualisedReturn: Double? = null,
    var longTermSharpRatio: Double? = null,
    var maxDrawDown: Double? = null,
    var oneYearReturn: Double? = null,
    var shortTermSharpRatio: Double? = null,
    var sixMonthReturn: Double? = null,
    var volatility: Double? = null,
    var monthlyAverageReturn: Double? = null,
    var sixMonthReturnGraph: List<ScoredNameEntity>? = null
) {
    fun toPortfolioView() = PortfolioCalculationModel().also {
        it.annualisedReturn = this.annualisedReturn
        it.longTermSharpRatio = this.longTermSharpRatio
        it.maxDrawDown = this.maxDrawDown
        it.oneYearReturn = this.oneYearReturn
        it.shortTermSharpRatio = this.shortTermSharpRatio
        it.sixMonthReturn = this.sixMonthReturn
        it.volatility = this.volatility
        it.monthlyAverageReturn = this.monthlyAverageReturn
        // The inner it is the ScoredNameEntity element, not the model; a null graph stays null,
        // and an empty one becomes an empty list.
        it.sixMonthReturnGraph = this.sixMonthReturnGraph?.map {
            it.build()
        }
    }

}
