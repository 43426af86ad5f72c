/*
 * Bundles three optional parts of a stock's financial data and converts each with its own method
 * into a new FinancialsBundle. A part that was never set leaves its slot null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.FinancialsBundle

class StockFinancialEntity {
    private var quote: StockMoversDraft? = null

    private var chart: StockListingsEntity? = null

    private var fundamentals: RecentRatingsMapper? = null

    fun setChart(chart: StockListingsEntity?) {
        this.chart = chart
    }

    fun setQuote(quote: StockMoversDraft?) {
        this.quote = quote
    }

    fun setFundamentals(fundamentals: RecentRatingsMapper?) {
        this.fundamentals = fundamentals
    }

    /**
     * quote feeds forecastData, chart feeds financialData, and fundamentals feeds ratingData.
     */
    fun toStockDetailsModel(): FinancialsBundle {
        return FinancialsBundle().apply {
            forecastData = quote?.build()
            financialData = chart?.toStockListings()
            ratingData = fundamentals?.toSummary()
        }
    }
}
