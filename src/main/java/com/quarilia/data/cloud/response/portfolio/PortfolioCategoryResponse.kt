/*
 * Holds one portfolio category record and copies it, setter by setter, into a fresh
 * PortfolioUpdateEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.portfolio.PortfolioUpdateEntity

data class PortfolioCategoryResponse(
    val portfolioId: Int? = null,
    val portfolioType: String? = null,
    val portfolioTypeId: String? = null,
    val tickerId: String? = null,
    val category: String? = null,
    val portfolioName: String? = null) {


    fun toEntity(): PortfolioUpdateEntity {

        val summary = PortfolioUpdateEntity()

        summary.setPortfolioId(portfolioId)
        // Values land under other names: type as name, type id as type, tickerId as start date,
        // category as code, name as currency.
        summary.setPortfolioName(portfolioType)
        summary.setPortfolioType(portfolioTypeId)
        summary.setStartDate(tickerId)
        summary.setPortfolioCode(category)
        summary.setPortfolioCurrency(portfolioName)

        return summary
    }
}
