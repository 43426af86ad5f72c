/*
 * Holds one stock row as nullable values: mostly strings, with the two ids as Int. toPortfolioItem
 * copies all twelve fields, by the same names, into a new StocksItemModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel

/**
 * As a data class, its equals, hashCode and copy use all twelve constructor properties. Two
 * entities with equal values therefore compare equal, even though every field stays mutable.
 */
data class StocksItemEntity(
    var industryName: String? = null,
    var netChange: String? = null,
    var portfolioTemplateId: Int? = null,
    var price: String? = null,
    var lotSize: String? = null,
    var volatilityRisk: String? = null,
    var scriptName: String? = null,
    var currentAllocation: String? = null,
    var id: Int? = null,
    var tickerId: String? = null,
    var changePercentage: String? = null,
    var exchangeCode: String? = null
) {
    /**
     * Inside apply, a bare name would mean the model's own property, so the this@StocksItemEntity
     * label is needed to read from the entity. Values such as price and lotSize stay text, with no
     * parsing.
     */
    fun toPortfolioItem() = StocksItemModel().apply {
        industryName = this@StocksItemEntity.industryName
        netChange = this@StocksItemEntity.netChange
        portfolioTemplateId = this@StocksItemEntity.portfolioTemplateId
        price = this@StocksItemEntity.price
        lotSize = this@StocksItemEntity.lotSize
        volatilityRisk = this@StocksItemEntity.volatilityRisk
        scriptName = this@StocksItemEntity.scriptName
        currentAllocation = this@StocksItemEntity.currentAllocation
        id = this@StocksItemEntity.id
        tickerId = this@StocksItemEntity.tickerId
        changePercentage = this@StocksItemEntity.changePercentage
        exchangeCode = this@StocksItemEntity.exchangeCode
    }
}
