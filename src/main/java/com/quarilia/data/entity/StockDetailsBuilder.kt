/*
 * Moves a ticker name, ticker code and timestamp pair onto a new ForecastIncome: the name is
 * passed to acknowledge, the code becomes label, and fromTimestamp and toTimestamp become
 * fiscalYear and period.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.charts.ForecastIncome

class StockDetailsBuilder (
	var tickerName: String? = null,
	var tickerCode: String? = null,
	var fromTimestamp: Long? = null,
	var toTimestamp: Long? = null
){

  fun toModel(): ForecastIncome {
    return ForecastIncome().apply {
      this.acknowledge(tickerName)
      this.label = tickerCode
      this.fiscalYear = fromTimestamp
      this.period = toTimestamp
    }
  }
}
