/*
 * Wraps a dated holdings list and maps it into a MutualFundPortfolioAllocationEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity

data class MutualFundsPortfolioAllocationResponse(

	var holdingDate: String? = null,

	var holdingList: List<HoldingList>? = null
) {

	fun toEntity(): MutualFundPortfolioAllocationEntity{
		val entity= MutualFundPortfolioAllocationEntity()

		entity.holdingDate = holdingDate

		// A null list stays null, not empty; otherwise each item converts through its own
		// toEntity, in order.
		entity.holdingList = holdingList?.map {
			it.toEntity()
		}

		return entity
	}

}
