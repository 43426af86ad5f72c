/*
 * Wraps a portfolio name, empty by default, into a PortfolioUpdateResult.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.PortfolioUpdateResult

class PortfolioNameEntity {
    internal var name = ""
    fun toModel(): PortfolioUpdateResult {
        return PortfolioUpdateResult(this.name)
    }
}
