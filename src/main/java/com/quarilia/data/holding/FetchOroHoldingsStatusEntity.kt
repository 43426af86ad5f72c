/*
 * Holds a portfolio id and a status flag, both nullable and filled through setters, and toRequest
 * copies them unchanged, nulls included, into a new HoldingsStatusModel.
 */
package com.quarilia.data.holding

import com.quarilia.presentation.view.portfolio.holdingsstatus.HoldingsStatusModel

data class FetchOroHoldingsStatusEntity(
    private var portfolioId: String? = null,
    private var status: Boolean? = null

) {
    fun setPortfolioId(portfolioId: String?) {
        this.portfolioId = portfolioId
    }

    fun setStatus(status: Boolean?) {
        this.status = status
    }

    fun toRequest(): HoldingsStatusModel {
        val model = HoldingsStatusModel()
        model.portfolioId = portfolioId
        model.status = status

        return model
    }
}
