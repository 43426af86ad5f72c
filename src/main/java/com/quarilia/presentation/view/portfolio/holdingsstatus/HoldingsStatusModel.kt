/*
 * Mutable data holder pairing a portfolio id with a nullable status flag, whose toString replaces
 * the generated one with its own label.
 */
package com.quarilia.presentation.view.portfolio.holdingsstatus

data class HoldingsStatusModel(
    var portfolioId: String? = null,
    var status: Boolean? = null
) {

    override fun toString(): String {
        return "FetchOroHoldingsStatusModel(portfolioId=$portfolioId, status=$status)"
    }
}
