/*
 * Supplies a GetPortfolioCategoriesUseCase to Koin by fetching a PortfolioApi from the scope and
 * passing it to createGetPortfolioCategoriesUseCase, which wraps the constructor call.
 */
package com.quarilia.di.definitions

import com.quarilia.repository.PortfolioApi
import com.quarilia.domain.usecase.GetPortfolioCategoriesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CacheFactory : Function2<Scope, DefinitionParameters, GetPortfolioCategoriesUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetPortfolioCategoriesUseCase {
        // Resolution fails with a Koin exception if no PortfolioApi definition is reachable from
        // this scope.
        val portfolioApi = scope.get<PortfolioApi>()
        return createGetPortfolioCategoriesUseCase(portfolioApi)
    }
}

internal fun createGetPortfolioCategoriesUseCase(portfolioRepository: PortfolioApi): GetPortfolioCategoriesUseCase = GetPortfolioCategoriesUseCase(portfolioRepository)
