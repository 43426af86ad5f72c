/*
 * Converts one portfolio line item into a PortfolioEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioEntity

data class PortfolioLineItem(
    val comparisonIndex: String,
    val created: String,
    val indexValue: String
){

    /**
     * Each call makes a new entity: comparisonIndex goes to name, created to value and indexValue
     * to ticker.
     */
    fun toEntity(): PortfolioEntity{

        val portfolioEntity = PortfolioEntity()

        portfolioEntity.name = comparisonIndex
        portfolioEntity.value = created
        portfolioEntity.ticker = indexValue

        return  portfolioEntity
    }
}
