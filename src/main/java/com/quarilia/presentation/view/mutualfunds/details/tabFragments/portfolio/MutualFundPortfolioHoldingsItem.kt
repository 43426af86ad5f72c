/*
 * Serializable holdings payload with an optional date string and an optional list of holding rows,
 * plus a shorter alias.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import java.io.Serializable

data class MutualFundPortfolioHoldingsItem(
    var holdingDate: String? = null,
    var holdingList: List<HoldingListItem>? = null
) : Serializable

typealias MutualFundPortfolioHoldings = MutualFundPortfolioHoldingsItem
