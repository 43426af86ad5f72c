package com.quarilia.presentation.view.stocks.details

/**
 * A ticker's analyst ratings: one bar per rating, the ticker's own rating and where it sits, the
 * mean and how many analysts gave a recommendation.
 */
class AnalystRatingsModel {
    var stockAnalysts: List<StockAnalystDataModel>? = null
    var tickerRatingValue: Int? = null
    var isDataPresent: Boolean? = null
    var meanValue: Double? = null
    var tickerPercentage: Double? = null
    var noOfRecommendations: Int? = null
}
