/*
 * Gathers portfolio update fields through setters and turns them into a PortfolioItem. Only
 * portfolioId keeps its name; every other field lands on a differently named PortfolioItem
 * property, so the assignments in toRequest define the mapping.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.portfolio.model.PortfolioItem

class PortfolioUpdateEntity {
    private var portfolioId: Int? = null
    private var portfolioName: String? = null
    private var portfolioType: String? = null
    private var startDate: String? = null
    private var portfolioCode: String? = null
    private var portfolioCurrency: String? = null

    fun setPortfolioCode(portfolioCode: String?) {
        this.portfolioCode = portfolioCode
    }

    fun setPortfolioId(portfolioId: Int?) {
        this.portfolioId = portfolioId
    }

    fun setPortfolioCurrency(portfolioCurrency: String?) {
        this.portfolioCurrency = portfolioCurrency
    }

    fun setPortfolioName(portfolioName: String?) {
        this.portfolioName = portfolioName
    }

    fun setPortfolioType(portfolioType: String?) {
        this.portfolioType = portfolioType
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    /**
     * All six values are nullable and copied without defaults, so a field never set arrives as
     * null; for example, calling only setPortfolioName("X") yields type "X" with portfolioId,
     * code, description, summary and name all null.
     */
    fun toRequest(): PortfolioItem {
        val portfolio = PortfolioItem()
        portfolio.portfolioId = this.portfolioId
        portfolio.type = this.portfolioName
        portfolio.code = this.portfolioType
        portfolio.description = this.startDate
        portfolio.summary = this.portfolioCode
        portfolio.name = this.portfolioCurrency
        return portfolio
    }
}
