/*
 * Carries an exchange type, name, ticker, live price, change figures and a StockLineChartModel as
 * mutable nullable fields. equals and hashCode defer to Any, so two instances with identical
 * fields are unequal unless they are the same object.
 */
package com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model

import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel

class MarketIndiceDetailsModel(

    var exchangeType : String? = null,
    var name : String? = null,
    var tickerId : String? = null,
    var livePrice : Double? = null,
    var percentChange : Double? = null,
    var netChange : String? = null,
    var lineChart: StockLineChartModel? = null
){

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MarketIndiceDetailsModel(exchangeType=$exchangeType, name=$name, tickerId=$tickerId, livePrice=$livePrice, percentChange=$percentChange, netChange=$netChange, lineChart=$lineChart)"
    }


}
