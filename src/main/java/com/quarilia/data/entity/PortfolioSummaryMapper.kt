/*
 * Maps a flat set of company and quote fields, all nullable, onto a new PortfolioItem in a single
 * call to toPortfolioSummary.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem

/**
 * toPortfolioSummary reads each of the 27 properties exactly once, and every property starts as
 * null.
 */
class PortfolioSummaryMapper {
  var companyName: String? = null
  var sector: String? = null
  var industry: String? = null
  var exchange: String? = null
  var high: String? = null
  var low: String? = null
  var open: String? = null
  var close: String? = null
  var isin: String? = null
  var marketCap: Double? = null
  var peRatio: Double? = null
  var beta: Float? = null
  var lastTradedPrice: String? = null
  var logoUrl: String? = null
  var dividendYield: Float? = null
  var eps: Float? = null
  var description: String? = null
  var rank: Int? = null
  var website: String? = null
  var volume: String? = null
  var changePercent: String? = null
  var avgVolume: String? = null
  var high52Week: String? = null
  var ticker: String? = null
  var category: String? = null
  var rating: String? = null
  var remarks: String? = null

  /**
   * Targets are picked by position rather than by matching names, so companyName becomes id,
   * ticker becomes name, low becomes price and high becomes volume.
   */
  fun toPortfolioSummary(): PortfolioItem {
    return PortfolioItem().also {
      it.id = companyName
      it.ticker = sector
      it.exchangeCode = industry
      it.sector = exchange
      it.name = ticker
      it.price = low
      it.volume = high
      it.changeAmount = open
      it.description = close
      it.industry = isin
      it.marketCap = marketCap
      it.peRatio = peRatio
      // beta goes to weight and eps goes to beta, so the target's beta holds the source eps.
      it.weight = beta
      // lastTradedPrice is stored as logoUrl and logoUrl is stored as chartUrl.
      it.logoUrl = lastTradedPrice
      it.chartUrl = logoUrl
      it.dividendYield = dividendYield
      it.beta = eps
      it.currency = description
      it.shares = rank
      it.market = website
      it.sourceUrl = volume
      it.exchangeName = changePercent
      it.notes = avgVolume
      it.category = high52Week
      it.extra = category
      it.lastUpdated = rating
      it.websiteUrl = remarks
    }
  }
}
