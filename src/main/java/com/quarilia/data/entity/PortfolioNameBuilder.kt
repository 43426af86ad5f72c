/*
 * Wraps a nullable portfolio name into the transactions MessageResponse2, not the watchlist one.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.transactions.MessageResponse2

class PortfolioNameBuilder(
	var portfolioName:String? = null
) {
  fun toModel(): MessageResponse2 {
    return MessageResponse2(portfolioName)
  }
}
