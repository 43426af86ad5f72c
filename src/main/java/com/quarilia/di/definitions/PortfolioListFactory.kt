package com.quarilia.di.definitions

import com.quarilia.presentation.view.portfolio.detail.PortfolioDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds PortfolioDetailViewModel. Other factories here also request userLookupUseCase2 and
 * getUserPortfolioUseCase, so those registrations serve several view models.
 */
object PortfolioListFactory : (Scope, DefinitionParameters) -> PortfolioDetailViewModel {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PortfolioDetailViewModel {
        return PortfolioDetailViewModel(
            genieRecommendationUseCase = p1.get(),
            createPortfolioUseCase = p1.get(),
            portfolioTemplateUseCase = p1.get(),
            userLookupUseCase2 = p1.get(),
            connectTransactionIdUseCase = p1.get(),
            addUserPriroViaAuthIdUseCase = p1.get(),
            getUserPortfolioUseCase = p1.get(),
        )
    }
}
