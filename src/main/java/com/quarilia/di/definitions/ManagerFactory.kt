/*
 * Creates a PortfolioUseCase by resolving a PortfolioApi from the Koin scope and passing it to
 * createPortfolioUseCase.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.PortfolioUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ManagerFactory : Function2<Scope, DefinitionParameters, PortfolioUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PortfolioUseCase {
        // Fails with a Koin resolution error if PortfolioApi is not defined for this scope.
        val portfolioApi = scope.get<PortfolioApi>()
        return createPortfolioUseCase(portfolioApi)
    }
}

internal fun createPortfolioUseCase(portfolioRepository: PortfolioApi): PortfolioUseCase = PortfolioUseCase(portfolioRepository)
