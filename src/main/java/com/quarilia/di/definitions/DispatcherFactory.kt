/*
 * Resolves a PortfolioApi from the Koin scope and turns it into a GetPortfolioUpdatesUseCase
 * through createGetPortfolioUpdatesUseCase; the definition parameters play no part.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless object, so one instance backs the definition for every resolution.
 */
internal object DispatcherFactory : Function2<Scope, DefinitionParameters, GetPortfolioUpdatesUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetPortfolioUpdatesUseCase {
        val portfolioApi = scope.get<PortfolioApi>()
        return createGetPortfolioUpdatesUseCase(portfolioApi)
    }
}

internal fun createGetPortfolioUpdatesUseCase(portfolioRepository: PortfolioApi): GetPortfolioUpdatesUseCase = GetPortfolioUpdatesUseCase(portfolioRepository)
