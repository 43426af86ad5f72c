/*
 * Copies an amount and a percent, both non-null and 0.0 by default, into a CashSummary as
 * cashInHand and cashAllocation.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary

class ReturnsMapper {
  var amount: Double = 0.0
  var percent: Double = 0.0

  fun toReturnsDetail(): PortfolioSummary.CashSummary {
    return PortfolioSummary.CashSummary().also {
      it.cashInHand = amount
      it.cashAllocation = percent
    }
  }
}
