/*
 * Copies price, currency, volume and turnover values onto a DebtRatios, passing each one through
 * NumberFormatUtils.nullIfSentinel or nullIfSentinelString first.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.keymetrics.DebtRatios
import com.quarilia.presentation.view.utils.NumberFormatUtils

class StockTrendBuilder(var openPrice: Double = 0.0) {
  var highPrice: Double = 0.0
  var lowPrice: Double = 0.0
  var closePrice: Double = 0.0
  var currency: String? = null
  var volume: Double = 0.0
  var turnover: Double = 0.0

  /**
   * The four prices go to mgTda, debtToAsset, debtToEquity and enterpriseToRevenue in that order.
   * Currency, volume and turnover go to ignoreText, ignoreSecondValue and ignoreFirstValue.
   */
  fun toModel(): DebtRatios {
    return DebtRatios().apply {
      mgTda = NumberFormatUtils.nullIfSentinel(openPrice)
      debtToAsset = NumberFormatUtils.nullIfSentinel(highPrice)
      debtToEquity = NumberFormatUtils.nullIfSentinel(lowPrice)
      enterpriseToRevenue = NumberFormatUtils.nullIfSentinel(closePrice)
      ignoreText(NumberFormatUtils.nullIfSentinelString(currency))
      ignoreSecondValue(NumberFormatUtils.nullIfSentinel(volume))
      ignoreFirstValue(NumberFormatUtils.nullIfSentinel(turnover,))
    }

  }

}
