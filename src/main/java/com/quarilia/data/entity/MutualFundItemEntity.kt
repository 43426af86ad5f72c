/*
 * Holds one mutual fund row of a multiflow portfolio as fourteen nullable strings and copies them
 * unchanged into a new MutualFundItem. Values come either through the constructor, where each
 * defaults to null, or through the per-field setters afterwards. toMultiFlowItem takes whatever is
 * present when it is called. As a data class, its equality, hashCode and toString cover all
 * fourteen fields.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem

/**
 * Entity model for a single mutual fund item of a multiflow portfolio.
 */
data class MutualFundItemEntity(
    private var id: String? = null,
    private var mutualFundId: String? = null,
    private var fundName: String? = null,
    private var fundType: String? = null,
    private var currentAllocation: String? = null,
    private var portfolioTemplateId: String? = null,
    private var mfCategoryName: String? = null,
    private var price: String? = null,
    private var netChange: String? = null,
    private var changePercentage: String? = null,
    private var volatilityRisk: String? = null,
    private var minimumInvestmentAmount: String? = null,
    private var source: String? = null,
    private var amficode: String? = null
) {

    /**
     * These setters change fields that feed hashCode. An instance held in a hash-based set, or
     * used as a map key, must not be changed while it is there.
     */
    fun setId(id: String?) {
        this.id = id
    }

    fun setMutualFundId(mutualFundId: String?) {
        this.mutualFundId = mutualFundId
    }

    fun setFundName(fundName: String?) {
        this.fundName = fundName
    }

    fun setFundType(fundType: String?) {
        this.fundType = fundType
    }

    fun setCurrentAllocation(currentAllocation: String?) {
        this.currentAllocation = currentAllocation
    }

    fun setPortfolioTemplateId(portfolioTemplateId: String?) {
        this.portfolioTemplateId = portfolioTemplateId
    }

    fun setMfCategoryName(mfCategoryName: String?) {
        this.mfCategoryName = mfCategoryName
    }

    fun setPrice(price: String?) {
        this.price = price
    }

    fun setNetChange(netChange: String?) {
        this.netChange = netChange
    }

    fun setChangePercentage(changePercentage: String?) {
        this.changePercentage = changePercentage
    }

    fun setVolatilityRisk(volatilityRisk: String?) {
        this.volatilityRisk = volatilityRisk
    }

    fun setMinimumInvestmentAmount(minimumInvestmentAmount: String?) {
        this.minimumInvestmentAmount = minimumInvestmentAmount
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setAmficode(amficode: String?) {
        this.amficode = amficode
    }

    /**
     * Each target shares its name with a field here, so the right-hand sides are qualified. A bare
     * name would read the model's own field and copy it onto itself. Only id is left bare, because
     * its target is the renamed itemId.
     */
    fun toMultiFlowItem(): MutualFundItem {
        return MutualFundItem().apply {
            // A bare id reads this entity's id only while the model has no member called id. If
            // the model gains one, this line copies that instead.
            itemId = id
            mutualFundId = this@MutualFundItemEntity.mutualFundId
            fundName = this@MutualFundItemEntity.fundName
            fundType = this@MutualFundItemEntity.fundType
            currentAllocation = this@MutualFundItemEntity.currentAllocation
            portfolioTemplateId = this@MutualFundItemEntity.portfolioTemplateId
            mfCategoryName = this@MutualFundItemEntity.mfCategoryName
            price = this@MutualFundItemEntity.price
            netChange = this@MutualFundItemEntity.netChange
            changePercentage = this@MutualFundItemEntity.changePercentage
            volatilityRisk = this@MutualFundItemEntity.volatilityRisk
            minimumInvestmentAmount = this@MutualFundItemEntity.minimumInvestmentAmount
            source = this@MutualFundItemEntity.source
            amficode = this@MutualFundItemEntity.amficode
        }
    }
}
