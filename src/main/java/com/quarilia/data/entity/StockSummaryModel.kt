/*
 * Turns stock summary strings into a ProfileDetail. Seven values go through show setters, and only
 * lastUpdated is assigned directly, to text.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileDetail

class StockSummaryModel {
    var symbol: String? = null
    var companyName: String? = null
    var exchange: String? = null
    var industry: String? = null
    var previousClose: String? = null
    var marketCap: String? = null
    var currency: String? = null
    var lastUpdated: String? = null

    /**
     * Each setter takes one field in declaration order, for example symbol to showNote and
     * previousClose to showTitle. Nulls are passed through as they are.
     */
    fun toUiModel(): ProfileDetail {
        val result = ProfileDetail()
        result.showNote(symbol)
        result.showBadge(companyName)
        result.showFooter(exchange)
        result.showValue(industry)
        result.showTitle(previousClose)
        result.showHint(marketCap)
        result.showSubtitle(currency)
        result.text = lastUpdated
        return result
    }
}
