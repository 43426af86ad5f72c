/*
 * Holds one quote and converts it into either a MarketIndiceDetailsModel or an IndiceDetailsModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel

class StockQuoteDraft {
    var ticker: String? = null
    var name: String? = null
    var sector: String? = null
    var price: Double? = null
    var changePercent: Double? = null
    var exchange: String? = null


    /**
     * The target fields do not follow the source names: ticker goes to name, name to exchangeType,
     * sector to tickerId, changePercent to percentChange and exchange to netChange.
     */
    fun toMarketQuote() : MarketIndiceDetailsModel
    {
        return MarketIndiceDetailsModel().apply {
            this.name = ticker
            this.exchangeType = this@StockQuoteDraft.name
            this.tickerId = sector
            livePrice = price
            this.percentChange = changePercent
            this.netChange = exchange
        }
    }


    /**
     * Uses the same mapping as toMarketQuote, so a change to one of them leaves the other
     * unchanged.
     */
    fun toHomeQuote(): IndiceDetailsModel
    {
        val model = IndiceDetailsModel().apply {
            this.name =  ticker
            this.exchangeType = this@StockQuoteDraft.name
            this.tickerId = sector
            livePrice = price
            this.percentChange = changePercent
            this.netChange = exchange
        }
        return model
    }

}
