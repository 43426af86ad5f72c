/*
 * Holds one mutual-fund record from the cloud, with every field an optional string, and turns it
 * into a MutualFundItemEntity through toEntity by calling one setter per field.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.MutualFundItemEntity

data class MutualFundItem(
    val id: String? = null,
    val mutualFundId: String? = null,
    val fundName: String? = null,
    val fundType: String? = null,
    val currentAllocation: String? = null,
    val portfolioTemplateId: String? = null,
    val mfCategoryName: String? = null,
    val price: String? = null,
    val netChange: String? = null,
    val changePercentage: String? = null,
    val volatilityRisk: String? = null,
    val minimumInvestmentAmount: String? = null,
    val source: String? = null,
    val amficode: String? = null
){
    /**
     * Creates a new entity on each call and passes every value to its setter as is, nulls
     * included. No parsing or defaulting happens here, so numeric-looking fields such as price and
     * changePercentage stay strings.
     */
    fun toEntity(): MutualFundItemEntity {
        val entity = MutualFundItemEntity()
        entity.setId(id)
        entity.setMutualFundId(mutualFundId)
        entity.setFundName(fundName)
        entity.setFundType(fundType)
        entity.setCurrentAllocation(currentAllocation)
        entity.setPortfolioTemplateId(portfolioTemplateId)
        entity.setMfCategoryName(mfCategoryName)
        entity.setPrice(price)
        entity.setNetChange(netChange)
        entity.setChangePercentage(changePercentage)
        entity.setVolatilityRisk(volatilityRisk)
        entity.setMinimumInvestmentAmount(minimumInvestmentAmount)
        entity.setSource(source)
        entity.setAmficode(amficode)
        return entity
    }

    }
