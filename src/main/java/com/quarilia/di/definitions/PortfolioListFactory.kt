package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds PortfolioViewModel. Other factories here also request GenieAllocationUseCase and
 * GetUserPortfolioUseCase, so those registrations serve several view models.
 */
object PortfolioListFactory : (Scope, DefinitionParameters) -> PortfolioViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PortfolioViewModel {
        return PortfolioViewModel(
            genieRecommendationUC = p1.get(),
            createPortfolioUC = p1.get(),
            geniePortfolioUC = p1.get(),
            genieAllocationUC = p1.get(),
            createConnectTransactionIdUC = p1.get(),
            addPriroViaAuthIdUC = p1.get(),
            getUserPortfolioUC = p1.get(),
        )
    }
}
