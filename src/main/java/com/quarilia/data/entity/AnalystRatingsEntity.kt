/*
 * Holds analyst rating data and converts it to an AnalystRatingsModel, mapping each analyst entry
 * through its own toModel and copying the scalar fields as they are.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.AnalystRatingsModel

data class AnalystRatingsEntity(
    var stockAnalyst: List<StockAnalystDataEntity>? = null,
    var tickerRatingValue: Int? = null,
    var isDataPresent: Boolean? = null,
    var meanValue: Double? = null,
    var tickerPercentage: Double? = null,
    var noOfRecommendations: Int? = null
) {
    fun toDetails(): AnalystRatingsModel {
        val details = AnalystRatingsModel()
        // A null analyst list stays null in the model instead of becoming empty.
        details.stockAnalysts = stockAnalyst?.map { it.toModel() }
        details.tickerRatingValue = tickerRatingValue
        details.isDataPresent = isDataPresent
        details.meanValue = meanValue
        details.tickerPercentage = tickerPercentage
        details.noOfRecommendations = noOfRecommendations
        return details
    }
}
