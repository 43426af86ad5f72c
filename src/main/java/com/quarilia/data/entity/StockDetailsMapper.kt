/*
 * Assembles a DetailsData from four optional sources, each converted by its own method into one
 * field. When a source is null, its field is set to null rather than to a default.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.DetailsData

class StockDetailsMapper {
    var quote: DetailsMapper? = null
    var trading: StockDetailsSummaryEntity? = null
    var fundamentals: StockMoversEntity? = null
    var ratings: StockSummaryMapper? = null

    fun toViewModel(): DetailsData {
        val detailsData = DetailsData()
        detailsData.metrics = quote?.toStockDetails()
        detailsData.quoteSet = trading?.toStockDetailsSummary()
        detailsData.bundle = fundamentals?.toPresentation()
        detailsData.groups = ratings?.toTopFiveSummary()
        return detailsData
    }
}
