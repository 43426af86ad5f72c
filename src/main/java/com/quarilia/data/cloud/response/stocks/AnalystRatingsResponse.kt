/*
 * Holds an analyst-ratings payload whose fields all default to null, and converts it into an
 * AnalystRatingsEntity by copying each field unchanged.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.AnalystRatingsEntity

data class AnalystRatingsResponse(
    val stockAnalyst: List<StockAnalyst>? = null,
    val tickerRatingValue: Int? = null,
    val isDataPresent: Boolean? = null,
    val meanValue: Double? = null,
    var tickerPercentage: Double? = null,
    val noOfRecommendations: Int? = null
){

    fun toEntity(): AnalystRatingsEntity {
        return AnalystRatingsEntity().apply {
            // A null analyst list stays null rather than becoming empty; otherwise each element is
            // converted by its own toEntity, keeping order.
            stockAnalyst = this@AnalystRatingsResponse.stockAnalyst?.map { it.toEntity() }
            this.tickerRatingValue = this@AnalystRatingsResponse.tickerRatingValue
            isDataPresent = this@AnalystRatingsResponse.isDataPresent
            noOfRecommendations = this@AnalystRatingsResponse.noOfRecommendations
            this.tickerPercentage = this@AnalystRatingsResponse.tickerPercentage
            this.meanValue = this@AnalystRatingsResponse.meanValue
        }
    }
}
