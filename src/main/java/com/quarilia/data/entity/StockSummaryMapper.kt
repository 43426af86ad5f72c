/*
 * Builds a QuoteGroup that holds only the first five holdings and the first five sectors, each
 * converted through its own mapper.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteGroup
import com.quarilia.presentation.view.stocks.details.models.QuoteItem
import com.quarilia.presentation.view.stocks.details.models.QuoteRecord

class StockSummaryMapper {
    var topHoldings: List<ShareHoldingMapper>? = null
    var topSectors: List<StockQuoteEntity>? = null

    fun toTopFiveSummary(): QuoteGroup {
        val summary = QuoteGroup()
        // These full mappings are overwritten below, so the first five items of each list are
        // converted twice.
        summary.quotes = topHoldings?.map { it.toShareHolding() }
        summary.records = topSectors?.map { it.toModel() }

        // Take top 5 quotes and records
        val topFiveQuotes = mutableListOf<QuoteItem>()
        // take(5) keeps the head of the list, so 7 holdings give items 0 to 4; a null list yields
        // an empty list.
        topHoldings?.take(5)?.forEach { topFiveQuotes.add(it.toShareHolding()) }

        val topFiveRecords = mutableListOf<QuoteRecord>()
        topSectors?.take(5)?.forEach { topFiveRecords.add(it.toModel()) }

        summary.quotes = topFiveQuotes
        summary.records = topFiveRecords

        return summary
    }
}
