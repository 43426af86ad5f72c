/*
 * Builds the PortfolioViewModel of the portfolio package from eight dependencies resolved from the
 * Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PortfolioViewFactory : (Scope, DefinitionParameters) -> PortfolioViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PortfolioViewModel {
        // PortfolioListFactory builds the PortfolioViewModel of the portfolio.detail package. This
        // factory imports a different class with the same simple name.
        return PortfolioViewModel(
            pfolioStockSummaryValueUC = p1.get(),
            deletePortfolioUC = p1.get(),
            updatePortfolioUC = p1.get(),
            updatePrimaryPortfolioUC = p1.get(),
            addCashInHandUC = p1.get(),
            portfolioLineChartUC = p1.get(),
            pfolioCategoryUC = p1.get(),
            getUserPortfolioUC= p1.get(),
        )
    }
}
