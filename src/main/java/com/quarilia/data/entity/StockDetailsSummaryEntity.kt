/*
 * Builds a QuoteSet from two lists, keeping the first five of each; price items are converted to
 * QuoteEntry while news markers are copied unchanged.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteEntry
import com.quarilia.presentation.view.stocks.details.models.QuoteSet

class StockDetailsSummaryEntity {
    var items:List<StockPriceMapper>?=null
    var newsItems:List<EmptyMarker>?=null

    fun toStockDetailsSummary(): QuoteSet {
        return QuoteSet().also {
            val list = ArrayList<QuoteEntry>()
            // With seven items, take(5) keeps indices 0 to 4; a null list yields an empty entries
            // list rather than null.
            val limitedPrices = items?.take(5)
            limitedPrices?.forEach { priceEntity ->
                list.add(priceEntity.toStockPrice())
            }
            val newsData = ArrayList<EmptyMarker>()
            val newsFiltered = newsItems?.take(5)
            newsFiltered?.forEach { news ->
                newsData.add(news)
            }

            it.entries = list
            it.records = newsData
        }
    }
}
