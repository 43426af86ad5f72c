/*
 * Holds a holding date and holding list, and converts them into a MutualFundPortfolioHoldings.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.MutualFundPortfolioHoldings

data class MutualFundPortfolioAllocationEntity(
        var holdingDate: String? = null,
        var holdingList: List<HoldingEntity>? = null
) {
    fun toDetails(): MutualFundPortfolioHoldings {
        val aht = MutualFundPortfolioHoldings()
        aht.holdingDate = this.holdingDate
        // A null list stays null; otherwise each HoldingEntity is mapped through toUiModel into a
        // new list.
        aht.holdingList = this.holdingList?.map { it.toUiModel() }
        return aht
    }

}
