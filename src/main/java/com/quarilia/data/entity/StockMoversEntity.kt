/*
 * Keeps the first five top gainers and losers and packs them into a QuoteBundle.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.models.QuoteBundle
import com.quarilia.presentation.view.stocks.details.models.QuoteSummary

class StockMoversEntity {
    var topGainers: MutableList<BalanceSheetAnnualPeriodsEntity>? = null
    var topLosers: MutableList<LosersEntity?>? = null

    fun toPresentation(): QuoteBundle {

        val quotes = ArrayList<QuoteSummary?>()
        // Each gainer is converted through toDetails; index <= 4 keeps indices 0 to 4, so 8
        // gainers yield 5 quotes.
        this.topGainers?.forEachIndexed { index, data ->
            if (index <= 4) quotes.add(data.toDetails())
        }

        // Losers stay entities with null entries included, and a null source gives an empty list.
        val records = ArrayList<LosersEntity?>()
        this.topLosers?.forEachIndexed { index, data ->
            if (index <= 4) records.add(data)
        }

        return QuoteBundle().also {
            it.quotes = quotes
            it.records = records
        }
    }

}
