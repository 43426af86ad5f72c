package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.PortfolioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds PortfolioViewModel. The constructor runs on every invoke, so each call returns a new
 * instance.
 */
object PortfolioViewFactory : (Scope, DefinitionParameters) -> PortfolioViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PortfolioViewModel {
        // All eight use cases must be registered in the scope, or resolution throws.
        return PortfolioViewModel(
            portfolioStockSummaryUseCase = p1.get(),
            portfolioUseCase = p1.get(),
            updatePortfolioUseCase = p1.get(),
            updatePrimaryPortfolioUseCase = p1.get(),
            addCashInHandUseCase = p1.get(),
            getPortfolioLinesUseCase = p1.get(),
            getPortfolioCategoriesUseCase = p1.get(),
            getUserPortfolioUseCase= p1.get(),
        )
    }
}
